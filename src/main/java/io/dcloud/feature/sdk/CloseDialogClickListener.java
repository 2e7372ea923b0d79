/*
 * Dialog click listener that finishes the owning DCUniMPActivity whatever button was pressed,
 * since which is ignored.
 */
package io.dcloud.feature.sdk;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final DCUniMPActivity activity;

    CloseDialogClickListener(DCUniMPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
