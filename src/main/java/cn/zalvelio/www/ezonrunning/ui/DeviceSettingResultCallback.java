/*
 * Handles the server reply to a device setting upload. The loading view is hidden for every code.
 * Only a zero code goes on to show the update toast and send the pending cell's value to the watch
 * over BLE, so the watch changes only after the server has accepted the setting.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.widget.Toast;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sportwatch.ble2.SettingCellBleProxy;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.widget.ToastHelper;

class DeviceSettingResultCallback implements ResultCallback<Device.UpDeviceSettingResponse> {

    final DeviceDisplayActivity activity;
    DeviceSettingResultCallback(DeviceDisplayActivity activity) {
        this.activity = activity;
    }

    @Override public void onResult(int code, String msg, Device.UpDeviceSettingResponse data) {
        activity.hideLoading();
        if (code == 0) {
            ToastHelper.makeText(activity, activity.getString(R.string.text_updated), Toast.LENGTH_SHORT).show();
            Object cellValue = activity.buildCellValue(activity.pendingCell);
            EZLog.d("DeviceDisplayActivity 设备界面指令...............：" + cellValue);
            SettingCellBleProxy.sendCellData(activity.pendingCell, activity, cellValue);
        }
    }
}
