/*
 * Finds every view that DetailFragment declares with a bind annotation in the inflated layout and
 * stores it on the matching field, and unbind() clears all of them. The constructor must run
 * before the fragment's display methods use these fields, and unbind() may run only once.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); it is set to null there, which is how a repeated unbind()
   * is detected.
   */
  private DetailFragment target;

  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the source view or the view has another
    // class, so removing a view from the layout breaks binding the whole screen.
    target.tvAvgHeartRate = Utils.findRequiredViewAsType(source, R.id.tvAvgHeartRate, "field 'tvAvgHeartRate'", TextView.class);
    target.tvMaxHeartRate = Utils.findRequiredViewAsType(source, R.id.tvMaxHeartRate, "field 'tvMaxHeartRate'", TextView.class);
    // The heart-rate and pace container ids are taken from com.zalvelio.health.android.R, while
    // the other ids come from this package's R class.
    target.parentHr = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.parent_hr, "field 'parentHr'", LinearLayout.class);
    target.titlePace = Utils.findRequiredViewAsType(source, R.id.title_pace, "field 'titlePace'", TextView.class);
    target.titleAvgPace = Utils.findRequiredViewAsType(source, R.id.title_avg_pace, "field 'titleAvgPace'", TextView.class);
    target.tvAvgPace = Utils.findRequiredViewAsType(source, R.id.tvAvgPace, "field 'tvAvgPace'", TextView.class);
    target.tvAvgSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeedUnit, "field 'tvAvgSpeedUnit'", TextView.class);
    target.titleFastestPace = Utils.findRequiredViewAsType(source, R.id.title_fastest_pace, "field 'titleFastestPace'", TextView.class);
    target.tvBestPace = Utils.findRequiredViewAsType(source, R.id.tvBestPace, "field 'tvBestPace'", TextView.class);
    target.tvBestPaceUnit = Utils.findRequiredViewAsType(source, R.id.tvBestPaceUnit, "field 'tvBestPaceUnit'", TextView.class);
    target.parentPace = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.parent_pace, "field 'parentPace'", LinearLayout.class);
    target.tvAvgStep = Utils.findRequiredViewAsType(source, R.id.tvAvgStep, "field 'tvAvgStep'", TextView.class);
    target.tvMaxStep = Utils.findRequiredViewAsType(source, R.id.tvMaxStep, "field 'tvMaxStep'", TextView.class);
    // The cadence container, which DetailFragment hides for the speed sport type.
    target.parentStep = Utils.findRequiredViewAsType(source, R.id.parent_step, "field 'parentStep'", LinearLayout.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
    target.tvSportDuration = Utils.findRequiredViewAsType(source, R.id.tvSportDuration, "field 'tvSportDuration'", TextView.class);
    target.parentDuration = Utils.findRequiredViewAsType(source, R.id.parent_duration, "field 'parentDuration'", LinearLayout.class);
    target.tvAerobicTE = Utils.findRequiredViewAsType(source, R.id.tvAerobicTE, "field 'tvAerobicTE'", TextView.class);
    target.tvAnaerobicTE = Utils.findRequiredViewAsType(source, R.id.tvAnaerobicTE, "field 'tvAnaerobicTE'", TextView.class);
    target.tvTotatlTE = Utils.findRequiredViewAsType(source, R.id.tvTotatlTE, "field 'tvTotatlTE'", TextView.class);
    // The training-effect container, which DetailFragment hides for the speed and no-TE sport
    // types.
    target.parentTe = Utils.findRequiredViewAsType(source, R.id.parent_te, "field 'parentTe'", LinearLayout.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tvKcal, "field 'tvKcal'", TextView.class);
    target.tvSumStep = Utils.findRequiredViewAsType(source, R.id.tvSumStep, "field 'tvSumStep'", TextView.class);
    target.tvAvgStepSize = Utils.findRequiredViewAsType(source, R.id.tvAvgStepSize, "field 'tvAvgStepSize'", TextView.class);
    // The step summary container, which DetailFragment shows or hides on every movement-data
    // update depending on the sport type.
    target.parentStepSum = Utils.findRequiredViewAsType(source, R.id.parent_step_sum, "field 'parentStepSum'", LinearLayout.class);
    target.parentKcal = Utils.findRequiredViewAsType(source, R.id.parent_kcal, "field 'parentKcal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // A second unbind() throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a failure while clearing still leaves this
    // binding marked as unbound.
    this.target = null;

    // After these assignments the fragment's view fields are null, and any later call to its
    // display methods would fail on them.
    target.tvAvgHeartRate = null;
    target.tvMaxHeartRate = null;
    target.parentHr = null;
    target.titlePace = null;
    target.titleAvgPace = null;
    target.tvAvgPace = null;
    target.tvAvgSpeedUnit = null;
    target.titleFastestPace = null;
    target.tvBestPace = null;
    target.tvBestPaceUnit = null;
    target.parentPace = null;
    target.tvAvgStep = null;
    target.tvMaxStep = null;
    target.parentStep = null;
    target.tvTotalDuration = null;
    target.tvSportDuration = null;
    target.parentDuration = null;
    target.tvAerobicTE = null;
    target.tvAnaerobicTE = null;
    target.tvTotatlTE = null;
    target.parentTe = null;
    target.tvKcal = null;
    target.tvSumStep = null;
    target.tvAvgStepSize = null;
    target.parentStepSum = null;
    target.parentKcal = null;
  }
}
