/*
 * Connects DailyDataFragment's bound fields to views in its layout and routes taps on the three
 * charts to onClick. The constructor looks up each required view, casts it to the field type and
 * gives each chart a DebouncingOnClickListener. unbind reverses this by clearing fields and
 * listeners, and may run only once per binding.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.StepHrChartView;

public class DailyDataFragment_ViewBinding implements Unbinder {
  private DailyDataFragment target;

  private View stepChartClickView;
  private View hrChartClickView;
  private View kcalChartClickView;

  @UiThread
  public DailyDataFragment_ViewBinding(final DailyDataFragment target, View source) {
    this.target = target;

    // The three chart views are kept in their own fields so that unbind can detach the listeners
    // set here.
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.step_chart_view, "field 'step_chart_view' and method 'onClick'");
    target.step_chart_view = Utils.castView(view, R.id.step_chart_view, "field 'step_chart_view'", StepHrChartView.class);
    stepChartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_chart_view, "field 'hr_chart_view' and method 'onClick'");
    target.hr_chart_view = Utils.castView(view, R.id.hr_chart_view, "field 'hr_chart_view'", StepHrChartView.class);
    hrChartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kcal_chart_view, "field 'kcal_chart_view' and method 'onClick'");
    target.kcal_chart_view = Utils.castView(view, R.id.kcal_chart_view, "field 'kcal_chart_view'", StepHrChartView.class);
    kcalChartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The containers and the no-data hint are bound without listeners.
    target.parent_kcal = Utils.findRequiredViewAsType(source, R.id.parent_kcal, "field 'parent_kcal'", LinearLayout.class);
    // This id comes from the com.zalvelio.health.android R class, not from the app's own R class.
    target.parent_hr = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.parent_hr, "field 'parent_hr'", LinearLayout.class);
    target.tv_no_hr = Utils.findRequiredView(source, R.id.tv_no_hr, "field 'tv_no_hr'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyDataFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step_chart_view = null;
    target.hr_chart_view = null;
    target.kcal_chart_view = null;
    target.parent_kcal = null;
    target.parent_hr = null;
    target.tv_no_hr = null;

    // Detaching the listeners stops later clicks from calling onClick on a fragment whose fields
    // are now null.
    stepChartClickView.setOnClickListener(null);
    stepChartClickView = null;
    hrChartClickView.setOnClickListener(null);
    hrChartClickView = null;
    kcalChartClickView.setOnClickListener(null);
    kcalChartClickView = null;
  }
}
