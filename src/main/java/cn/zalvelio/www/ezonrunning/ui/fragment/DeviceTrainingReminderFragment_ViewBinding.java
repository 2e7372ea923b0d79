/*
 * Attaches the bottom panel and the reminder-type and minute rows of the training reminder layout
 * to the fragment, then releases them in unbind. The fields must not be read before construction
 * or after unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

public class DeviceTrainingReminderFragment_ViewBinding implements Unbinder {
  private DeviceTrainingReminderFragment target;

  @UiThread
  public DeviceTrainingReminderFragment_ViewBinding(DeviceTrainingReminderFragment target, View source) {
    this.target = target;

    // Untyped lookup: any view with this id is accepted as parent_bottom.
    target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
    // Typed lookups throw if the found view is not a LineItemView.
    target.liv_reminderType = Utils.findRequiredViewAsType(source, R.id.liv_reminderType, "field 'liv_reminderType'", LineItemView.class);
    target.liv_timeMin = Utils.findRequiredViewAsType(source, R.id.liv_timeMin, "field 'liv_timeMin'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTrainingReminderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_bottom = null;
    target.liv_reminderType = null;
    target.liv_timeMin = null;
  }
}
