/*
 * Wraps a caller's permission callback so that, after the app-level grant, the matching system
 * permission is also requested, while denials pass straight through. On a grant it can hand off to
 * useSystemPermission with a SettingsPermissionCallback, which may in turn chain to
 * RetryPermissionCallback. Both reach back into this object's fields to finish or restart the
 * request, so those fields keep the original request settings.
 */
package io.dcloud.common.adapter.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

final class PermissionRequestCallback extends PermissionUtils.PermissionCallback {
    final boolean useSystem;
    final Activity activity;
    final PermissionUtils.PermissionNameProvider permissionNameProvider;
    final PermissionUtils.PermissionCallback callback;
    final boolean forceRequest;
    final PermissionUtils.AppHolder appHolder;

    PermissionRequestCallback(boolean z, Activity activity, PermissionUtils.PermissionNameProvider permissionNameProvider, PermissionUtils.PermissionCallback permissionCallback, boolean z2, PermissionUtils.AppHolder appHolder) {
        this.useSystem = z;
        this.activity = activity;
        this.permissionNameProvider = permissionNameProvider;
        this.callback = permissionCallback;
        this.forceRequest = z2;
        this.appHolder = appHolder;
    }

    @Override
    public void onDenied(String streamPerName) {
        this.callback.onDenied(streamPerName);
    }

    @Override
    public void onGranted(String streamPerName) {
        // Also request the system permission; if that is not possible, ask the user to enable it
        if (this.useSystem) {
            // An empty description skips the system step, and the grant is forwarded directly at
            // the end.
            String desc = PermissionUtils.getPermissionDescription(streamPerName);
            if (!TextUtils.isEmpty(desc)) {
                // Only the first name from the provider is passed, so the provider must return at
                // least one entry. The final result arrives later through
                // SettingsPermissionCallback, not from this method.
                boolean b = PermissionUtils.useSystemPermission(this.activity, this.permissionNameProvider.getPermissions()[0], new SettingsPermissionCallback(this));
                Logger2.log("Permission", "useSystemPermission streamPerName =" + streamPerName + ";b=" + b);
                // When useSystemPermission returns false, the user only sees a toast, and the
                // wrapped callback gets no result from here.
                if (!b) {
                    CharSequence appLabel = this.activity.getPackageManager().getApplicationLabel(this.activity.getApplicationInfo());
                    final String msg = "LOCATION".equals(streamPerName) ? "请开启位置服务" : "请开启\"" + appLabel + "\"的" + desc + "权限";
                    Toast toast = Toast.makeText(this.activity.getApplicationContext(), msg, Toast.LENGTH_LONG);
                    // Gravity 17 is Gravity.CENTER, so the toast appears in the middle of the
                    // screen with its default offsets.
                    toast.setGravity(17, toast.getXOffset(), toast.getYOffset());
                    toast.show();
                }
                return;
            }
        }
        this.callback.onGranted(streamPerName);
    }
}
