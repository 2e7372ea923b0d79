/*
 * Butter Knife binding for StepPieViewHolder. After the base binding, the constructor looks up the
 * step view, the three value and name text views and the chart parent by id, failing if any is
 * missing or has the wrong type. unbind nulls the same eight fields, throws IllegalStateException
 * on a second call, and then unbinds the base.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.StepView;

public class StepPieViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private StepPieViewHolder target;

  @UiThread
  public StepPieViewHolder_ViewBinding(StepPieViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.text1Value = Utils.findRequiredViewAsType(source, R.id.text1_value, "field 'text1Value'", TextView.class);
    target.text1Name = Utils.findRequiredViewAsType(source, R.id.text1_name, "field 'text1Name'", TextView.class);
    target.text2Value = Utils.findRequiredViewAsType(source, R.id.text2_value, "field 'text2Value'", TextView.class);
    target.text2Name = Utils.findRequiredViewAsType(source, R.id.text2_name, "field 'text2Name'", TextView.class);
    target.text3Value = Utils.findRequiredViewAsType(source, R.id.text3_value, "field 'text3Value'", TextView.class);
    target.text3Name = Utils.findRequiredViewAsType(source, R.id.text3_name, "field 'text3Name'", TextView.class);
    target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
  }

  @Override
  public void unbind() {
    StepPieViewHolder target = this.target;
    // target is cleared before the fields, so any later unbind finds null and throws instead of
    // clearing the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.text1Value = null;
    target.text1Name = null;
    target.text2Value = null;
    target.text2Name = null;
    target.text3Value = null;
    target.text3Name = null;
    target.parentChart = null;

    super.unbind();
  }
}
