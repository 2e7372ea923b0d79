/*
 * Copies six views from the alarm picker layout into the fragment's fields by id and type, and
 * clears them in unbind. The constructor must run on the main thread before the fragment reads
 * those fields, and after unbind they are null again.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

public class AlarmListTimePickerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and a null value marks the binding as spent.
   */
  private AlarmListTimePickerFragment target;

  @UiThread
  public AlarmListTimePickerFragment_ViewBinding(AlarmListTimePickerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minuteWheelView'", WheelView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rb_diy = Utils.findRequiredViewAsType(source, R.id.rb_diy, "field 'rb_diy'", RadioButton.class);
    target.liv_label = Utils.findRequiredViewAsType(source, R.id.liv_label, "field 'liv_label'", LineItemView.class);
    target.rg_all_957 = Utils.findRequiredViewAsType(source, R.id.rg_all_957, "field 'rg_all_957'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListTimePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a second unbind stops at the check above.
    this.target = null;

    target.hourWheelView = null;
    target.minuteWheelView = null;
    target.radioGroup = null;
    target.rb_diy = null;
    target.liv_label = null;
    target.rg_all_957 = null;
  }
}
