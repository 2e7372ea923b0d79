/*
 * Writes the date chosen in the wheel dialog into the fragment's date field as digits only;
 * cancelling leaves the field as it was.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelDatePickerDialog;

class DatePickerListener implements WheelDatePickerDialog.WheelDatePickerDialogListener {
    final DatePickerFragment fragment;

    DatePickerListener(DatePickerFragment datePickerFragment) {
        this.fragment = datePickerFragment;
    }

    @Override // cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelDatePickerDialog.WheelDatePickerDialogListener
    public void OnCancel() {
    }

    @Override // cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelDatePickerDialog.WheelDatePickerDialogListener
    public void OnSelected(int year, int month, int day) {
        // Month and day are zero-padded to two digits and appended to the year with no separators,
        // so month 3 and day 7 add "0307" after the year.
        this.fragment.et_date_picker.setText(year + "" + (month < 10 ? "0" + month : Integer.valueOf(month)) + "" + (day < 10 ? "0" + day : Integer.valueOf(day)));
    }
}
