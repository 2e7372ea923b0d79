/*
 * Binds views found under a layout root to fields of the landscape step and heart-rate activity,
 * and routes clicks on four of them to the activity's onClick. The constructor looks up each view
 * by id, casting where a typed field needs it, and keeps its own references to the clickable views
 * so unbind can detach their listeners. unbind nulls every bound field and removes those four
 * listeners; it may run once, since a second call throws.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.view.MultiLineChartTouchView;
import cn.zalvelio.www.ezonrunning.view.MultiLineChartView;
import cn.zalvelio.www.ezonrunning.view.StepHrChartView;

import com.zalvelio.health.android.R;

public class LandscapeStepHrDataActivity_ViewBinding implements Unbinder {
  private LandscapeStepHrDataActivity target;

  private View btnCloseView;

  private View ivPreMonthView;

  private View ivNextMonthView;

  private View llTipsView;

  @UiThread
  public LandscapeStepHrDataActivity_ViewBinding(LandscapeStepHrDataActivity target) {
    // Binds against the window's decor view, so it should run after the content view is set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandscapeStepHrDataActivity_ViewBinding(final LandscapeStepHrDataActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent under source, the typed variants also
    // throw on a class mismatch, and the quoted text names the field in that error.
    target.view_switcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'view_switcher'", ViewSwitcher.class);
    // These ids come from the module's own R class, while view_switcher uses the other package's
    // R; all must exist in the same view tree.
    target.month_chart_view = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.chart_view, "field 'month_chart_view'", StepHrChartView.class);
    target.day_step_chart_view = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.day_chart_view, "field 'day_step_chart_view'", StepHrChartView.class);
    // The raw View is kept for listener removal in unbind, while the field gets the ImageView cast
    // of the same object.
    View view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    // Butter Knife's debouncing listener ignores a click arriving while an earlier one is still
    // being debounced; all four views call the same onClick, which must tell them apart by the
    // view passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });

    target.tv_month  = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tvDataValue = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.tv_data_value, "field 'tvDataValue'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.tv_date, "field 'tvDate'", TextView.class);
    // This field is typed as a plain View, so no cast is done; the same object is kept in
    // ivPreMonthView for unbind.
    target.iv_pre_month = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.iv_pre_month, "field 'iv_pre_month' and method 'onClick'");
    ivPreMonthView = target.iv_pre_month;
    ivPreMonthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });

    // The local view variable is reused for each clickable lookup and is saved to a field before
    // being reassigned, otherwise unbind could not reach the earlier view.
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.iv_next_month, "field 'iv_next_month' and method 'onClick'");
    target.iv_next_month = view;
    ivNextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });

    // These two containers get no listener, so unbind only clears their fields.
    target.parent_day_chart_view  = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.parent_day_chart_view, "field 'parent_day_chart_view'");
    target.parent_day_hr_view  = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.parent_day_hr_view, "field 'parent_day_hr_view'");
    view = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.ll_tips, "field 'll_tips' and method 'onClick'");
    target.ll_tips = Utils.castView(view, cn.zalvelio.www.ezonrunning.R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    llTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });

    target.multiChart = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.multiChart, "field 'multiChart'", MultiLineChartView.class);
    target.multiChartTouch = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.multiChartTouch, "field 'multiChartTouch'", MultiLineChartTouchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the field be cleared at once while the rest of the
    // method still writes through the local.
    LandscapeStepHrDataActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's own references to the bound views.
    target.view_switcher = null;
    target.month_chart_view = null;
    target.day_step_chart_view = null;
    target.btnClose = null;
    target.tv_month = null;
    target.tvDataValue = null;
    target.tvDate = null;
    target.iv_pre_month = null;
    target.iv_next_month = null;
    target.parent_day_chart_view = null;
    target.parent_day_hr_view = null;
    target.ll_tips = null;
    target.multiChart = null;
    target.multiChartTouch = null;

    // Listeners are removed through the views saved here, not the activity fields just nulled;
    // this also releases the anonymous listeners that capture target.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivPreMonthView.setOnClickListener(null);
    ivPreMonthView = null;
    ivNextMonthView.setOnClickListener(null);
    ivNextMonthView = null;
    llTipsView.setOnClickListener(null);
    llTipsView = null;
  }
}
