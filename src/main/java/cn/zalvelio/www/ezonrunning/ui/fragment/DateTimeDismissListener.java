/*
 * Dismiss listener tied to the date-and-time picker fragment; closing the dialog triggers no
 * action and leaves the fragment's state as it was.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.DialogInterface;

class DateTimeDismissListener implements DialogInterface.OnDismissListener {
    final DateAndTimePickerFragment fragment;

    DateTimeDismissListener(DateAndTimePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
