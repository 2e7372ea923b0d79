/*
 * Click handler that opens the fragment's time picker preloaded with the hour, minute and second
 * held in the fragment's shared calendar, so the picker starts from the clock currently shown.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import java.util.Calendar;

class AdjustTimeClickListener implements View.OnClickListener {
    final AdustTimeFragment fragment;

    AdjustTimeClickListener(AdustTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTimePicker(fragment.calendar.get(Calendar.HOUR_OF_DAY),
                fragment.calendar.get(Calendar.MINUTE),
        fragment.calendar.get(Calendar.SECOND));
    }
}
