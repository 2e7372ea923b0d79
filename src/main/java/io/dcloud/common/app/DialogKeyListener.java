/*
 * Handles keys on the retry dialog: Back dismisses the dialog and posts a WindowRefreshCallback
 * through the Dispatcher.
 */
package io.dcloud.common.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import io.dcloud.common.adapter.util.Dispatcher;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final DownloadReceiver owner;
    final AlertDialog dialog;

    DialogKeyListener(DownloadReceiver owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.dialog.dismiss();
                Dispatcher.post(new WindowRefreshCallback(this), null);
                break;
        }
        // Returns false for every key, Back included, so the dialog's own key handling still runs
        // after this one.
        return false;
    }
}
