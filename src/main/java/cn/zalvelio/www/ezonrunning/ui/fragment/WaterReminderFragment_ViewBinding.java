/*
 * Connects the water reminder fragment's view fields to views in an inflated layout and later
 * clears them. The constructor looks up each field by id and type and stores it on the target.
 * unbind drops the target and nulls every field, and it may succeed only once per binding.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

public class WaterReminderFragment_ViewBinding implements Unbinder {
  private WaterReminderFragment target;

  @UiThread
  public WaterReminderFragment_ViewBinding(WaterReminderFragment target, View source) {
    this.target = target;

    target.liv_start_time = Utils.findRequiredViewAsType(source, R.id.liv_start_time, "field 'liv_start_time'", LineItemView.class);
    target.liv_interval_time = Utils.findRequiredViewAsType(source, R.id.liv_interval_time, "field 'liv_interval_time'", LineItemView.class);
    target.liv_end_time = Utils.findRequiredViewAsType(source, R.id.liv_end_time, "field 'liv_end_time'", LineItemView.class);
    target.parent_time = Utils.findRequiredViewAsType(source, R.id.parent_time, "field 'parent_time'", LinearLayout.class);
    target.parent_interval_time = Utils.findRequiredViewAsType(source, R.id.parent_interval_time, "field 'parent_interval_time'", LinearLayout.class);
    target.wvIntervalWheelView = Utils.findRequiredViewAsType(source, R.id.wv_interval, "field 'wvIntervalWheelView'", WheelView.class);
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minuteWheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds the target already null and throws; the reference is cleared first so
    // that this check holds.
    WaterReminderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the fragment stops holding the views once they are unbound.
    target.liv_start_time = null;
    target.liv_interval_time = null;
    target.liv_end_time = null;
    target.parent_time = null;
    target.parent_interval_time = null;
    target.wvIntervalWheelView = null;
    target.hourWheelView = null;
    target.minuteWheelView = null;
  }
}
