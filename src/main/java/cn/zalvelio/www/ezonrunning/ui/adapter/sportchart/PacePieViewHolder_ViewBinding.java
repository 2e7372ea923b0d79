/*
 * Butter Knife binding for PacePieViewHolder. The constructor runs the base binding first, then
 * looks up the pie view, chart parent and level container by id, failing if any is missing or has
 * the wrong type. unbind clears those three fields, throws IllegalStateException when called a
 * second time, and then releases the base bindings.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.PieView;

public class PacePieViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private PacePieViewHolder target;

  @UiThread
  public PacePieViewHolder_ViewBinding(PacePieViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieView, "field 'pieView'", PieView.class);
    target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
    target.parentCornerRect = Utils.findRequiredViewAsType(source, R.id.parent_corner_rect, "field 'parentCornerRect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PacePieViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieView = null;
    target.parentChart = null;
    target.parentCornerRect = null;

    super.unbind();
  }
}
