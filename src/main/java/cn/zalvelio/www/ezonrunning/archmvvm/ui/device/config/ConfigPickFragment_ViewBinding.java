/*
 * Looks up the maximum and minimum LineItemView rows in the given root view and stores them in the
 * fragment's livMax and livMin fields. unbind sets both fields back to null, and a binding can be
 * unbound only once.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

/**
 * Binds the maximum and minimum rows; the fragment sets its own listeners.
 */
public class ConfigPickFragment_ViewBinding implements Unbinder {
  private ConfigPickFragment target;

  @UiThread
  public ConfigPickFragment_ViewBinding(ConfigPickFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not a
    // LineItemView.
    target.livMax = Utils.findRequiredViewAsType(source, R.id.liv_max, "field 'livMax'", LineItemView.class);
    target.livMin = Utils.findRequiredViewAsType(source, R.id.liv_min, "field 'livMin'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigPickFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livMax = null;
    target.livMin = null;
  }
}
