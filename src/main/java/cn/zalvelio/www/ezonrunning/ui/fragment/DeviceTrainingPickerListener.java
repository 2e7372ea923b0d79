/*
 * Stores the first index from the single-item picker as the training reminder type and refreshes
 * the items; the second index and cancel are ignored.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelSingleItemPickDialog;

class DeviceTrainingPickerListener implements WheelSingleItemPickDialog.WheelItemPickerListener {
  final DeviceTrainingReminderFragment fragment;

  DeviceTrainingPickerListener(DeviceTrainingReminderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void OnCancel() {
  }

  @Override
  public void OnSelected(int value, int value1) {
    fragment.typeIndex = value;
    fragment.showItem();
  }
}
