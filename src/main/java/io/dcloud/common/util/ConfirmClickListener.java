/*
 * Sends any button press on the dialog, whatever index w carries, to AppLauncher.onDialogClosed
 * with the stored app, activity and title plus the app's current name.
 */
package io.dcloud.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import io.dcloud.common.DHInterface.IApp;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    ConfirmClickListener(IApp app, Activity ctx, String appName) {
        this.app = app;
        this.activity = ctx;
        this.title = appName;
    }

    public void onClick(DialogInterface dialog, int w) {
        AppLauncher.onDialogClosed(this.app, this.activity, this.title, this.app.getAppName());
    }

    final IApp app;
    final Activity activity;
    final String title;
}
