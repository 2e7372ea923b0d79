/*
 * Forwards system permission results to a wrapped callback. With retry set, each denial reopens
 * the permission dialog with this same object as its callback, so the dialog keeps coming back
 * until a grant arrives. Without retry, the denial is passed straight through.
 */
package io.dcloud.common.adapter.util;

import android.app.Activity;

final class SystemPermissionCallback extends PermissionUtils.PermissionCallback {
    final PermissionUtils.PermissionCallback callback;
    final boolean retry;
    final Activity activity;

    SystemPermissionCallback(PermissionUtils.PermissionCallback permissionCallback, boolean z, Activity activity) {
        this.callback = permissionCallback;
        this.retry = z;
        this.activity = activity;
    }

    @Override
    public void onDenied(String streamPerName) {
        if (this.retry) {
            PermissionUtils.showPermissionDialog(this.activity, this.activity.getPackageName(), streamPerName, this);
        } else {
            this.callback.onDenied(streamPerName);
        }
    }

    @Override
    public void onGranted(String streamPerName) {
        this.callback.onGranted(streamPerName);
    }
}
