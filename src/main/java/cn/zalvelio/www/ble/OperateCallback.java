/*
 * Adapts a StandardConnector result to a broadcast. onResult ignores the result string and reports
 * code 0 when value is non-empty, or -1 when it is null or empty, together with the device and the
 * requested action.
 */
package cn.zalvelio.www.ble;

import android.text.TextUtils;

import cn.zalvelio.www.ble.actions.ActionReporter;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.StandardConnector;

class OperateCallback
  implements StandardConnector.ResultCallback
{
  final String action;
  final BLEDeviceScanResult device;
  final CommandReceiver2 owner;
  
  OperateCallback(CommandReceiver2 owner, BLEDeviceScanResult device, String action)
  {
    this.owner = owner;
    this.device = device;
    this.action = action;
  }
  
  @Override
  public void onResult(String result, String value)
  {
    ActionReporter.sendResult(!TextUtils.isEmpty(value) ? 0 : -1, this.device, this.action, value);
  }
}
