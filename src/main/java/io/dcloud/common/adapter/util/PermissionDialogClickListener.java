/*
 * Handles the buttons of the permission dialog. It closes the dialog, removes its restart
 * listener, and stores the user's choice with savePermissionState. It then reports granted or
 * denied to the callback, and onDialogClosed runs last for any button.
 */
package io.dcloud.common.adapter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import io.dcloud.common.DHInterface.ISysEventListener;

final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final AlertDialog dialog;
    final PermissionUtils.AppHolder appHolder;
    final ISysEventListener listener;
    final CheckBox checkBox;
    final Activity activity;
    final String packageName;
    final String streamPerName;
    final PermissionUtils.PermissionCallback callback;

    PermissionDialogClickListener(AlertDialog alertDialog, PermissionUtils.AppHolder appHolder, ISysEventListener iSysEventListener, CheckBox checkBox, Activity activity, String str, String str2, PermissionUtils.PermissionCallback permissionCallback) {
        this.dialog = alertDialog;
        this.appHolder = appHolder;
        this.listener = iSysEventListener;
        this.checkBox = checkBox;
        this.activity = activity;
        this.packageName = str;
        this.streamPerName = str2;
        this.callback = permissionCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
        // The restart listener is removed only when the holder has an app; with a null app this
        // step is skipped.
        if (this.appHolder.app != null) {
            PermissionUtils.unregisterSysEventListener(this.appHolder.app, this.listener);
        }
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Any other button,
        // such as neutral, reports nothing but still closes the dialog.
        if (which == -1) {
            // With no checkbox the choice counts as ticked. So a positive click stores 0, and a
            // checkbox that is shown but not ticked stores 1.
            boolean permission = this.checkBox == null ? true : this.checkBox.isChecked();
            PermissionUtils.savePermissionState(this.activity, this.packageName, this.streamPerName, permission ? 0 : 1);
            this.callback.onGranted(this.streamPerName);
        } else if (which == -2) {
            // A denial is stored as -1 only when the box is ticked; otherwise no state is saved
            // before onDenied.
            if (this.checkBox != null && this.checkBox.isChecked()) {
                PermissionUtils.savePermissionState(this.activity, this.packageName, this.streamPerName, -1);
            }
            this.callback.onDenied(this.streamPerName);
        }
        PermissionUtils.onDialogClosed();
    }
}
