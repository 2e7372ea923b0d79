/*
 * Binds RunDataFragment's four annotated view fields from a root view when constructed, and sets
 * them back to null in unbind.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout;
import cn.zalvelio.www.ezonrunning.view.DeviceStateView;
import cn.zalvelio.www.ezonrunning.view.NestedViewPager;

public class RunDataFragment_ViewBinding implements Unbinder {
  private RunDataFragment target;

  @UiThread
  public RunDataFragment_ViewBinding(RunDataFragment target, View source) {
    this.target = target;

    // Each lookup finds the id in source and casts it to the field's type. The quoted field name
    // is used in the error thrown when the view is missing or of the wrong type.
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    target.deviceStateView = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.deviceStateView, "field 'deviceStateView'", DeviceStateView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.zalvelio.health.android.R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.run_view_pager, "field 'viewPager'", NestedViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoading = null;
    target.deviceStateView = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
