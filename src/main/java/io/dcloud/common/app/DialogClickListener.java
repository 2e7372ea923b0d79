/*
 * Handles the retry dialog's buttons: the neutral button restarts the host's resource download,
 * the positive button posts a WindowMgrCallback through the Dispatcher, and every press then
 * clears the receiver's dialog flag and dismisses the dialog.
 */
package io.dcloud.common.app;

import android.app.AlertDialog;
import android.content.DialogInterface;

import io.dcloud.common.adapter.util.Dispatcher;

class DialogClickListener implements DialogInterface.OnClickListener {
    final DownloadReceiver owner;
    final AlertDialog dialog;

    DialogClickListener(DownloadReceiver owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                AppInstance host = owner.host;
                host.startResourceDownload();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                Dispatcher.post(new WindowMgrCallback(this), null);
                break;
        }
        // This runs on every branch so that the next download failure can show a new dialog.
        owner.dialogShown = false;
        this.dialog.dismiss();
    }
}
