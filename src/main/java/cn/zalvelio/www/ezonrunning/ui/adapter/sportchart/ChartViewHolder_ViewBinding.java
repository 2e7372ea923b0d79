/*
 * Adds the required multiChart lookup on top of the base bindings and clears it before delegating
 * to the base unbind(). A layout without R.id.multiChart makes construction throw.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.NewMultiLineChartView;

public class ChartViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private ChartViewHolder target;

  @UiThread
  public ChartViewHolder_ViewBinding(ChartViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.multiChart = Utils.findRequiredViewAsType(source, R.id.multiChart, "field 'multiChart'", NewMultiLineChartView.class);
  }

  @Override
  public void unbind() {
    ChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw.
    this.target = null;

    target.multiChart = null;

    super.unbind();
  }
}
