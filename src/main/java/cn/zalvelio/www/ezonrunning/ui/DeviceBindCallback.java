/*
 * Handles the server reply to a device bind request started from SearchDeviceActivity. A zero code
 * counts the bind as done and reloads the account. Any other code shows the server message and
 * hands the scanned device back to the BLE layer.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.common.EventClickManager;

/**
 * 设备绑定回调
 */
class DeviceBindCallback implements ResultCallback<Device.DeviceBindResponse> {
    final BLEDeviceScanResult scanResult;
    final SearchDeviceActivity activity;

    DeviceBindCallback(SearchDeviceActivity activity, final BLEDeviceScanResult scanResult) {
        this.activity = activity;
        this.scanResult = scanResult;
    }

    @Override public void onResult(int code, String msg, Device.DeviceBindResponse response) {
        // Zero is the only success code; every other value, negative ones included, takes the
        // failure branch.
        if (code == 0) {
            EventClickManager.trackAddDeviceSuccess();
            BleManagerProxy.getInstance().removeConnectListener(activity);
            // The listener is set before reloadAccount so that it is already in place when the
            // reload finishes.
            UserCacheManager.getInstance().setRequestDoneListener(new DeviceAddResultCallback(this));
            UserCacheManager.getInstance().reloadAccount(true);
        } else {
            activity.hideLoadingForce();
            activity.postRunnableDelayed(new ShowAddFailToastTask(this, msg), 1000);
            BleManagerProxy.getInstance().syncDevice(scanResult);
        }
    }
}
