/*
 * Writes the wheel picker's choice into a LineItemView as a one-based number, so newIndex 0 shows
 * "1" and 4 shows "5". offpause is ignored, and cancelling leaves the text unchanged.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTimePickerDialog;

public final class LineItemWheelListener implements WheelTimePickerDialog.WheelTimePickerDialogListener {
    final LineItemView lineItem;

    LineItemWheelListener(final LineItemView lineItem) {
        this.lineItem = lineItem;
    }

    @Override
    public void OnSelected(int newIndex, int offpause) {
        this.lineItem.setLineRightText(String.valueOf(newIndex + 1));
    }

    @Override
    public void OnCancel() {
    }
}
