/*
 * Handler on the given looper that acts as the clock tick for the time-adjust fragment. Each
 * message moves the fragment's shared calendar forward one second and redraws the date text using
 * the fragment's format string.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;

import java.util.Calendar;

class AdjustTimeHandler extends Handler {
    final AdustTimeFragment fragment;

    AdjustTimeHandler(AdustTimeFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    /**
     * Any message counts as one tick, whatever its what value or payload.
     */
    @Override
    public void handleMessage(Message msg) {
        // advance the shown clock by one second, carrying into minutes and hours
        fragment.calendar.add(Calendar.SECOND, 1);
        // Formatting uses the calendar's epoch millis, so rollovers from the add above show up;
        // for example, 23:59:59 becomes 00:00:00 of the next day.
        fragment.tv_date_picker.setText(DateFormat.format(fragment.dateFormat, fragment.calendar.getTimeInMillis()));
    }
}
