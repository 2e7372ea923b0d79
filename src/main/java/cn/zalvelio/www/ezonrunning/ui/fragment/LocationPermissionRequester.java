/*
 * Requests coarse and fine location access for the altitude settings fragment and shows a toast
 * when either one is refused.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.ui.base.BasePermissionRequester;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocationPermissionRequester extends BasePermissionRequester {
    final AltitudeSettingFragment host;
    final Activity activity;
    /**
     * The activity given to the base class and the one kept in the field come from separate
     * arguments, so they need not be the same object.
     */
    LocationPermissionRequester(final AltitudeSettingFragment host, final Activity capturedActivity, Activity activity) {
        super(activity);
        this.host = host;
        this.activity = capturedActivity;
    }

    @NotNull
    @Override
    public String[] needPermission() {
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public void permissionResult(@Nullable String[] permissions, @Nullable int[] grantResults) {
        // Starts as true and is ANDed with each result, so a single denial makes it false. A null
        // or empty array leaves it true, and then no toast is shown.
        boolean isAllgrant = true;
        if (grantResults != null) {
            for (int grantResult : grantResults) {
                isAllgrant = isAllgrant && (grantResult == PackageManager.PERMISSION_GRANTED);
            }
        }
        if (!isAllgrant) {
            host.showToast(host.getString(R.string.com_alt_permission));
        }
    }

}
