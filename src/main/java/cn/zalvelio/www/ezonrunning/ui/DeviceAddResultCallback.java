/*
 * Handles the result of the device-add request. It first hides the loading indicator on the
 * activity held by the owning DeviceBindCallback, then either leaves the setup screens or reports
 * the failure.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.NewDeviceSetActivity;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.widget.ToastHelper;

class DeviceAddResultCallback implements UserCacheManager.RequestDoneListener {
    final DeviceBindCallback owner;

    DeviceAddResultCallback(DeviceBindCallback deviceBindCallback) {
        this.owner = deviceBindCallback;
    }

    @Override // cn.zalvelio.www.http.UserCacheManager.RequestDoneListener
    public void onResuestDone(boolean success) {
        // Hidden before the branch, so the spinner is cleared on success and on failure alike.
        this.owner.activity.hideLoadingForce();
        if (success) {
            // On success, the new-device-set and search screens are passed by class name so that
            // both are exited together.
            this.owner.activity.exitSomeFragmentOrActivity(NewDeviceSetActivity.class.getName(), SearchDeviceActivity.class.getName());
            return;
        }
        Activity activity = this.owner.activity;
        ToastHelper.makeText(activity, activity.getString(R.string.text_device_add_error), Toast.LENGTH_SHORT).show();
    }
}
