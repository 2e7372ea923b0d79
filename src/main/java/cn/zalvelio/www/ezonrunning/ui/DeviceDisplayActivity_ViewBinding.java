/*
 * Finds the settings ListView under the given root view and stores it on the activity. A missing
 * id or a view of another type makes the required lookup throw.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

/**
 * Binds the options list.
 */
public class DeviceDisplayActivity_ViewBinding implements Unbinder {
  private DeviceDisplayActivity target;

  @UiThread
  public DeviceDisplayActivity_ViewBinding(DeviceDisplayActivity target, View source) {
    this.target = target;

    target.mListviewSettings = Utils.findRequiredViewAsType(source, R.id.listview_settings, "field 'mListviewSettings'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of touching the activity
    // again.
    this.target = null;

    target.mListviewSettings = null;
  }
}
