/*
 * Forwards an alert dialog's dismissal to its host activity, but only when that activity is a
 * WebAppActivity. For any other activity, or a null one, the dismissal is ignored.
 */
package io.dcloud.common.adapter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import io.dcloud.WebAppActivity;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final Activity activity;
    final AlertDialog dialog;

    DialogDismissListener(Activity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The stored AlertDialog is passed on, not the DialogInterface argument, so the activity
        // gets the same dialog object this listener was built with.
        if (this.activity != null && (this.activity instanceof WebAppActivity)) {
            ((WebAppActivity) this.activity).onDialogDismiss(this.dialog);
        }
    }
}
