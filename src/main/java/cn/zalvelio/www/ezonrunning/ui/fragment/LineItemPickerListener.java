/*
 * Writes the number chosen in a single-item wheel dialog into a LineItemView's right text as a
 * plain decimal. The unit argument is ignored, and cancelling changes nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelSingleItemPickDialog;

public final class LineItemPickerListener implements WheelSingleItemPickDialog.WheelItemPickerListener {
  LineItemPickerListener(LineItemView lineView) {

    this.lineView = lineView;
  }

  final LineItemView lineView;

  @Override
  public void OnCancel() {
  }

  @Override
  public void OnSelected(int value, int unit) {
    lineView.setLineRightText(String.valueOf(value));
  }
}
