package cn.zalvelio.www.ezonrunning.ui;

import android.widget.Toast;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.cyrorio.lib.base.widget.ToastHelper;

/**
 * Handles the result of the connect step for one scanned device. It always hides the loading
 * indicator first. On code 0 it passes the returned string on to showBindDialog. Any other code
 * shows a toast and disconnects the device.
 */
class SearchDeviceConnectCallback implements ResultCallback<String> {

  final SearchDeviceActivity activity;

  final BLEDeviceScanResult scanResult;

  SearchDeviceConnectCallback(SearchDeviceActivity activity, BLEDeviceScanResult scanResult) {
    this.activity = activity;
    this.scanResult = scanResult;
  }

  @Override
  public void onCallback(int start, String end) {
    activity.hideLoadingForce();
    if (start == 0) {
      activity.showBindDialog(end, scanResult);
      return;
    }
    // 设备正在运动(-3)
    if (start == -3) {
      ToastHelper.makeText(activity, activity.getString(R.string.text_device_sport), Toast.LENGTH_SHORT).show();
    } else {
      ToastHelper.makeText(activity, activity.getString(R.string.text_device_send_code_failed), Toast.LENGTH_SHORT).show();
    }
    // Both failure toasts lead here, so only code 0 leaves the device connected.
    activity.disconnect(scanResult);
  }
}
