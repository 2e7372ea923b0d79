/*
 * Receives the system permission result for PermissionRequestCallback. A grant goes on to the
 * original callback, and a denial opens the permission dialog with a RetryPermissionCallback that
 * can restart the whole request.
 */
package io.dcloud.common.adapter.util;

class SettingsPermissionCallback extends PermissionUtils.PermissionCallback {
    final PermissionRequestCallback parent;

    SettingsPermissionCallback(PermissionRequestCallback permissionRequestCallback) {
        this.parent = permissionRequestCallback;
    }

    @Override
    public void onDenied(String streamPerName) {
        PermissionUtils.showPermissionDialog(this.parent.activity, this.parent.activity.getPackageName(), streamPerName, new RetryPermissionCallback(this));
    }

    @Override
    public void onGranted(String streamPerName) {
        this.parent.callback.onGranted(streamPerName);
    }
}
