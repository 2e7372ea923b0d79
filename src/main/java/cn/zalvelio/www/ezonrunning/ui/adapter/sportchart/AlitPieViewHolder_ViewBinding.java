/*
 * Binds the altitude-split holder's views: the base constructor fills the optional introduce views
 * first, then this class looks up the chart container and the DispersionView; unbind() clears them
 * before the base fields.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.DispersionView;

public class AlitPieViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private AlitPieViewHolder target;

  @UiThread
  public AlitPieViewHolder_ViewBinding(AlitPieViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // These lookups are required, so an item layout without either id throws when the binding is
    // built.
    target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
    target.altiView = Utils.findRequiredViewAsType(source, R.id.altiView, "field 'altiView'", DispersionView.class);
  }

  @Override
  public void unbind() {
    AlitPieViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentChart = null;
    target.altiView = null;

    super.unbind();
  }
}
