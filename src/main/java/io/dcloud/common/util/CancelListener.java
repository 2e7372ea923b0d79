/*
 * Hands a cancelled dialog to AppLauncher.onDialogClosed with the stored app, activity and title
 * plus the app's current name, so cancelling ends the same way as confirming.
 */
package io.dcloud.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import io.dcloud.common.DHInterface.IApp;

final class CancelListener implements DialogInterface.OnCancelListener {
    CancelListener(IApp app, Activity ctx, String appName) {
        this.app = app;
        this.activity = ctx;
        this.title = appName;
    }

    public void onCancel(DialogInterface w) {
        AppLauncher.onDialogClosed(this.app, this.activity, this.title, this.app.getAppName());
    }

    final IApp app;
    final Activity activity;
    final String title;
}
