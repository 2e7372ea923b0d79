/*
 * Turns the second index chosen in a single-item picker into the fragment's chart window length in
 * hours, then redraws the items.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelSingleItemPickDialog;

class AutoChartPickerListener implements WheelSingleItemPickDialog.WheelItemPickerListener {
  final AutoChartFragment fragment;

  AutoChartPickerListener(AutoChartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void OnCancel() {
  }

  @Override
  public void OnSelected(int value, int value1) {
    // Index 0 maps to 3 hours and 1 maps to 6; any other index, including negatives, maps to 24.
    if (value1 == 0) {
      fragment.chartHours = 3;
    } else if (value1 == 1) {
      fragment.chartHours = 6;
    } else {
      fragment.chartHours = 24;
    }
    fragment.showItem();
  }
}
