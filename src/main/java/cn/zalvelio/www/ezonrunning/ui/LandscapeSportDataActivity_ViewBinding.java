/*
 * Connects LandscapeSportDataActivity's annotated fields and its click handler to the inflated
 * layout. The constructor looks up each view in source by id and writes it into the target's
 * fields, failing with an exception if a required view is absent. The close button and the four
 * category panels get DebouncingOnClickListener instances that forward to target.onClick. Those
 * five views are kept here so that unbind can detach their listeners. unbind clears the target's
 * fields and the listeners and may be called only once.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.MultiLineChartTouchView;
import cn.zalvelio.www.ezonrunning.view.MultiLineChartView;

public class LandscapeSportDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target means the bindings are already cleared.
   */
  private LandscapeSportDataActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View closeView;

  private View hrView;

  private View paceView;

  private View stepView;

  private View altiView;

  @UiThread
  public LandscapeSportDataActivity_ViewBinding(final LandscapeSportDataActivity target, View source) {
    this.target = target;

    View view;
    target.multiChart = Utils.findRequiredViewAsType(source, R.id.multiChart, "field 'multiChart'", MultiLineChartView.class);
    target.multiChartTouch = Utils.findRequiredViewAsType(source, R.id.multiChartTouch, "field 'multiChartTouch'", MultiLineChartTouchView.class);
    target.tvHrValue = Utils.findRequiredViewAsType(source, R.id.tv_hr_value, "field 'tvHrValue'", TextView.class);
    target.tvHrTitle = Utils.findRequiredViewAsType(source, R.id.tv_hr_title, "field 'tvHrTitle'", TextView.class);
    target.tvPaceValue = Utils.findRequiredViewAsType(source, R.id.tv_pace_value, "field 'tvPaceValue'", TextView.class);
    target.tvPaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_pace_title, "field 'tvPaceTitle'", TextView.class);
    target.tvStepValue = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tvStepValue'", TextView.class);
    target.tvStepTitle = Utils.findRequiredViewAsType(source, R.id.tv_step_title, "field 'tvStepTitle'", TextView.class);
    target.tvAltiValue = Utils.findRequiredViewAsType(source, R.id.tv_alti_value, "field 'tvAltiValue'", TextView.class);
    target.tvAltiTitle = Utils.findRequiredViewAsType(source, R.id.tv_alti_title, "field 'tvAltiTitle'", TextView.class);
    // These views are needed both as a field and as a click source, so they are found once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener collapses taps in quick succession, so a rapid double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.zalvelio.health.android.R.id.parent_hr, "field 'parentHr' and method 'onClick'");
    target.parentHr = Utils.castView(view, com.zalvelio.health.android.R.id.parent_hr, "field 'parentHr'", LinearLayout.class);
    hrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.zalvelio.health.android.R.id.parent_pace, "field 'parentPace' and method 'onClick'");
    target.parentPace = Utils.castView(view, com.zalvelio.health.android.R.id.parent_pace, "field 'parentPace'", LinearLayout.class);
    paceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_step, "field 'parentStep' and method 'onClick'");
    target.parentStep = Utils.castView(view, R.id.parent_step, "field 'parentStep'", LinearLayout.class);
    stepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_alti, "field 'parentAlti' and method 'onClick'");
    target.parentAlti = Utils.castView(view, R.id.parent_alti, "field 'parentAlti'", LinearLayout.class);
    altiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.parent_empty_fill = Utils.findRequiredViewAsType(source, R.id.parent_empty_fill, "field 'parent_empty_fill'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandscapeSportDataActivity target = this.target;
    // A second unbind call throws here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiChart = null;
    target.multiChartTouch = null;
    target.tvHrValue = null;
    target.tvHrTitle = null;
    target.tvPaceValue = null;
    target.tvPaceTitle = null;
    target.tvStepValue = null;
    target.tvStepTitle = null;
    target.tvAltiValue = null;
    target.tvAltiTitle = null;
    target.btnClose = null;
    target.parentHr = null;
    target.parentPace = null;
    target.parentStep = null;
    target.parentAlti = null;
    target.parent_empty_fill = null;

    // Removing the listeners drops the views' references to the activity through onClick.
    closeView.setOnClickListener(null);
    closeView = null;
    hrView.setOnClickListener(null);
    hrView = null;
    paceView.setOnClickListener(null);
    paceView = null;
    stepView.setOnClickListener(null);
    stepView = null;
    altiView.setOnClickListener(null);
    altiView = null;
  }
}
