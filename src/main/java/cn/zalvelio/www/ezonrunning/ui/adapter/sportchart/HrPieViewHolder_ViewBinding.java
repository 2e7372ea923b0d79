/*
 * Butter Knife binding for HrPieViewHolder. After the base binding runs, it looks up four required
 * views in source and assigns them to the holder's fields. unbind clears those fields and then
 * calls the base unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.PieView;
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout;

public class HrPieViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private HrPieViewHolder target;

  @UiThread
  public HrPieViewHolder_ViewBinding(HrPieViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieView, "field 'pieView'", PieView.class);
    // parentChart is declared as a plain View, so the untyped lookup is enough.
    target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
    target.parentCornerRect = Utils.findRequiredViewAsType(source, R.id.parent_corner_rect, "field 'parentCornerRect'", LinearLayout.class);
    target.hr_indicator_layout = Utils.findRequiredViewAsType(source, R.id.hr_indicator_layout, "field 'hr_indicator_layout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    HrPieViewHolder target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieView = null;
    target.parentChart = null;
    target.parentCornerRect = null;
    target.hr_indicator_layout = null;

    super.unbind();
  }
}
