/*
 * ButterKnife-style binder for the blood-pressure screen. The constructor finds five LineItemView
 * rows in the inflated view by id and assigns them to the fragment's fields; a missing or mistyped
 * view makes findRequiredViewAsType throw. unbind nulls those fields and forgets the fragment, so
 * a second call throws IllegalStateException.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

public class WarnBloodPressureControlFragment_ViewBinding implements Unbinder {
  private WarnBloodPressureControlFragment target;

  @UiThread
  public WarnBloodPressureControlFragment_ViewBinding(WarnBloodPressureControlFragment target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message thrown when the view cannot be
    // found.
    target.livDbpMax = Utils.findRequiredViewAsType(source, R.id.liv_dbp_max, "field 'livDbpMax'", LineItemView.class);
    target.livWarnEnable = Utils.findRequiredViewAsType(source, R.id.liv_warn_enable, "field 'livWarnEnable'", LineItemView.class);
    target.livDbpMin = Utils.findRequiredViewAsType(source, R.id.liv_dbp_min, "field 'livDbpMin'", LineItemView.class);
    target.livSbpMax = Utils.findRequiredViewAsType(source, R.id.liv_sbp_max, "field 'livSbpMax'", LineItemView.class);
    target.livSbpMin = Utils.findRequiredViewAsType(source, R.id.liv_sbp_min, "field 'livSbpMin'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnBloodPressureControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail fast instead of silently
    // doing nothing.
    this.target = null;

    target.livDbpMax = null;
    target.livWarnEnable = null;
    target.livDbpMin = null;
    target.livSbpMax = null;
    target.livSbpMin = null;
  }
}
