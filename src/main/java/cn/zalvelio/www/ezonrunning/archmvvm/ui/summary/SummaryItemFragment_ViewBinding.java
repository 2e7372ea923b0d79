/*
 * Looks up the chart, the list, the month-report text and its container by id in the fragment's
 * root view and stores them in the fragment's fields; unbind sets them back to null. Each lookup
 * throws if its id is missing or the view has another type, and the message names the field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.summary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.StepHrChartView;

public class SummaryItemFragment_ViewBinding implements Unbinder {
  private SummaryItemFragment target;

  @UiThread
  public SummaryItemFragment_ViewBinding(SummaryItemFragment target, View source) {
    this.target = target;

    target.hrChartView = Utils.findRequiredViewAsType(source, R.id.hr_chart_view, "field 'hrChartView'", StepHrChartView.class);
    // This id comes from another package's R class, so the layout's list must carry that id.
    target.recycleview = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tv_month_report = Utils.findRequiredViewAsType(source, R.id.tv_month_report, "field 'tv_month_report'", TextView.class);
    target.parent_month_report = Utils.findRequiredViewAsType(source, R.id.parent_month_report, "field 'parent_month_report'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryItemFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hrChartView = null;
    target.recycleview = null;
    target.tv_month_report = null;
    target.parent_month_report = null;
  }
}
