/*
 * Binds the distance wheel and its value text into DeviceDistancePickFragment and nulls them on
 * unbind; the ids come from the common module's resources.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

public class DeviceDistancePickFragment_ViewBinding implements Unbinder {
  private DeviceDistancePickFragment target;

  @UiThread
  public DeviceDistancePickFragment_ViewBinding(DeviceDistancePickFragment target, View source) {
    this.target = target;

    // The layout ids wv_value and tv_value feed the fields wvW and tvTarget, so renaming an id
    // means changing this line as well.
    target.wvW = Utils.findRequiredViewAsType(source, R.id.wv_value, "field 'wvW'", WheelView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvTarget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDistancePickFragment target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvW = null;
    target.tvTarget = null;
  }
}
