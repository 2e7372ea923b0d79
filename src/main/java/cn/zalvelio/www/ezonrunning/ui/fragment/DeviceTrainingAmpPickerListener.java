/*
 * Stores the minutes picked in the 24-hour time picker as the training reminder's duration and
 * refreshes the items; cancelling changes nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.Wheel24HourTimePickerDialog;

class DeviceTrainingAmpPickerListener implements Wheel24HourTimePickerDialog.WheelAMPTimePickerListener {
  final DeviceTrainingReminderFragment fragment;

  DeviceTrainingAmpPickerListener(DeviceTrainingReminderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void OnCancel() {
  }

  @Override
  public void OnSelected(int mins) {
    fragment.durationMinutes = mins;
    fragment.showItem();
  }
}
