/*
 * Finishes its DCUniMPActivity on any click in the exit dialog, reading neither the dialog nor
 * which.
 */
package io.dcloud.feature.sdk;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final DCUniMPActivity activity;

    ExitDialogClickListener(DCUniMPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
