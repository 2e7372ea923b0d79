/*
 * Binds the header holder's four title views and divider by id on construction, after the base
 * binding, and releases them once in unbind. A missing or mistyped title view makes construction
 * fail.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class IntervalLoopCheckinHeaderViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private IntervalLoopCheckinHeaderViewHolder target;

  @UiThread
  public IntervalLoopCheckinHeaderViewHolder_ViewBinding(IntervalLoopCheckinHeaderViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tv_third = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tv_third'", TextView.class);
    target.tv_four = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tv_four'", TextView.class);
    // The divider is bound as a plain View, so only its presence is checked, not its type.
    target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
  }

  @Override
  public void unbind() {
    IntervalLoopCheckinHeaderViewHolder target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to its views before the base unbind
    // releases the inherited ones.
    target.tv_first = null;
    target.tv_second = null;
    target.tv_third = null;
    target.tv_four = null;
    target.view_divider = null;

    super.unbind();
  }
}
