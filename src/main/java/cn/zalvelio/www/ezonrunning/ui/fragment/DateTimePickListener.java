/*
 * Receives a pick from the future-date wheel dialog and merges the year, month, day, hour and
 * minute into the fragment's selected date. It then writes that date into the date field using the
 * fragment's display format; cancelling changes nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelFurtureDatePickerDialog;

import java.util.Calendar;

class DateTimePickListener implements WheelFurtureDatePickerDialog.WheelDatePickerDialogListener {
    final DateAndTimePickerFragment fragment;

    DateTimePickListener(DateAndTimePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnSelected(int year, int month, int day, int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the previous selection keeps its seconds, milliseconds and time zone,
        // because only five fields are overwritten below.
        calendar.setTime(fragment.selectedDate);
        calendar.set(Calendar.YEAR, year);
        // The dialog reports months from 1, while Calendar.MONTH counts from 0, so a March pick
        // arrives as 3 and is stored as 2.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        fragment.selectedDate = calendar.getTime();
        fragment.et_date_picker.setText(fragment.displayFormat.format(fragment.selectedDate));
    }

    @Override
    public void OnCancel() {
    }
}
