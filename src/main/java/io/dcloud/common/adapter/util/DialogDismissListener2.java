/*
 * Closes an open permission dialog when the web app restarts, and treats the restart as a denial
 * so the requester still gets an answer.
 */
package io.dcloud.common.adapter.util;

import android.app.AlertDialog;

import io.dcloud.common.DHInterface.ISysEventListener;

final class DialogDismissListener2 implements ISysEventListener {
    final AlertDialog dialog;
    final PermissionUtils.AppHolder appHolder;
    final PermissionUtils.PermissionCallback callback;
    final String streamPerName;

    DialogDismissListener2(AlertDialog alertDialog, PermissionUtils.AppHolder appHolder, PermissionUtils.PermissionCallback permissionCallback, String str) {
        this.dialog = alertDialog;
        this.appHolder = appHolder;
        this.callback = permissionCallback;
        this.streamPerName = str;
    }

    @Override
    public boolean onExecute(ISysEventListener.SysEventType pEventType, Object pArgs) {
        Logger2.debug("Permission", "unregisterSysEventListener registerSysEventListener pEventType=" + pEventType);
        // Only the restart event does anything; every event, including the restart, returns false.
        if (pEventType == ISysEventListener.SysEventType.onWebAppReStart) {
            this.dialog.dismiss();
            // The listener unregisters itself so a later restart cannot send a second denial for a
            // dialog that is already gone.
            PermissionUtils.unregisterSysEventListener(this.appHolder.app, this);
            try {
                this.callback.onDenied(this.streamPerName);
                // onDialogClosed runs only after onDenied; if onDenied throws, this step is
                // skipped and the exception is only printed.
                PermissionUtils.onDialogClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
