/*
 * Handles the result of the permission dialog shown after a system refusal. A grant goes straight
 * to the original caller's callback. A denial clears the stored state for the provider key and
 * this permission, then starts requestPermission again with the same activity, flags, callback and
 * app holder, all reached through parent.parent.
 */
package io.dcloud.common.adapter.util;

class RetryPermissionCallback extends PermissionUtils.PermissionCallback {
    final SettingsPermissionCallback parent;

    RetryPermissionCallback(SettingsPermissionCallback settingsPermissionCallback) {
        this.parent = settingsPermissionCallback;
    }

    @Override
    public void onDenied(String streamPerName) {
        PermissionUtils.resetPermissionState(this.parent.parent.activity, this.parent.parent.permissionNameProvider.key, streamPerName);
        PermissionRequestCallback permissionRequestCallback = this.parent.parent;
        PermissionRequestCallback permissionRequestCallback2 = this.parent.parent;
        PermissionUtils.requestPermission(permissionRequestCallback.activity, permissionRequestCallback2.forceRequest, permissionRequestCallback2.useSystem, streamPerName, permissionRequestCallback2.callback, permissionRequestCallback2.appHolder);
    }

    @Override
    public void onGranted(String streamPerName) {
        this.parent.parent.callback.onGranted(streamPerName);
    }
}
