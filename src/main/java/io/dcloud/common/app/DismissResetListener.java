package io.dcloud.common.app;

import android.content.DialogInterface;

/**
 * Resets the receiver's dialogShown flag whenever the dialog is dismissed, by any means.
 */
class DismissResetListener implements DialogInterface.OnDismissListener {
    final DownloadReceiver receiver;

    DismissResetListener(DownloadReceiver downloadReceiver) {
        this.receiver = downloadReceiver;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.receiver.dialogShown = false;
    }
}
