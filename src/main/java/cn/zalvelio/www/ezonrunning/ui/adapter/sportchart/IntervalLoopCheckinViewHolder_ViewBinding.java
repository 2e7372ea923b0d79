/*
 * Binds the check-in row's four text views by id after the base binding, and clears them in
 * unbind. The constructor fails if any of the four is missing or is not a TextView.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class IntervalLoopCheckinViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private IntervalLoopCheckinViewHolder target;

  @UiThread
  public IntervalLoopCheckinViewHolder_ViewBinding(IntervalLoopCheckinViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Column views are looked up in the same order the header binding uses: first, second, third,
    // four.
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tv_third = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tv_third'", TextView.class);
    target.tv_four = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tv_four'", TextView.class);
  }

  @Override
  public void unbind() {
    IntervalLoopCheckinViewHolder target = this.target;
    // A repeated unbind throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The row's view references are dropped first, then the base unbind clears the inherited ones.
    target.tv_first = null;
    target.tv_second = null;
    target.tv_third = null;
    target.tv_four = null;

    super.unbind();
  }
}
