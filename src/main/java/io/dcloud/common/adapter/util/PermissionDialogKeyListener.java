/*
 * Treats releasing the Back key on the permission dialog as a denial. It closes the dialog and
 * removes its restart listener, like the negative button in the click listener, but saves no
 * state.
 */
package io.dcloud.common.adapter.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import io.dcloud.common.DHInterface.ISysEventListener;

final class PermissionDialogKeyListener implements DialogInterface.OnKeyListener {
    final AlertDialog dialog;
    final PermissionUtils.AppHolder appHolder;
    final ISysEventListener listener;
    final PermissionUtils.PermissionCallback callback;
    final String streamPerName;

    PermissionDialogKeyListener(AlertDialog alertDialog, PermissionUtils.AppHolder appHolder, ISysEventListener iSysEventListener, PermissionUtils.PermissionCallback permissionCallback, String str) {
        this.dialog = alertDialog;
        this.appHolder = appHolder;
        this.listener = iSysEventListener;
        this.callback = permissionCallback;
        this.streamPerName = str;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on action 1 (ACTION_UP) of key 4 (KEYCODE_BACK). The down event and all other
        // keys return false and are left to the dialog.
        if (event.getAction() != 1 || keyCode != 4) {
            return false;
        }
        this.dialog.dismiss();
        if (this.appHolder.app != null) {
            PermissionUtils.unregisterSysEventListener(this.appHolder.app, this.listener);
        }
        this.callback.onDenied(this.streamPerName);
        PermissionUtils.onDialogClosed();
        // Returning true consumes the release, so the dialog's own Back handling does not also
        // run.
        return true;
    }
}
