/*
 * Completion callback for a DFU started on a StandardConnector. When the result arrives, it first
 * has the manager disconnect the device, passing on whether to restart searching. It then
 * broadcasts code 0 if value is non-empty, or -1 if it is null or empty, with the device and
 * requested action.
 */
package cn.zalvelio.www.ble;

import android.text.TextUtils;

import cn.zalvelio.www.ble.actions.ActionReporter;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.StandardConnector;

class ConnectCallback
  implements StandardConnector.ResultCallback
{
  final String action;
  final BLEDeviceScanResult device;
  final CommandReceiver2 owner;
  final boolean restartSearch;
  
  ConnectCallback(CommandReceiver2 owner, BLEDeviceScanResult device, boolean restartSearch, String action)
  {
    this.owner = owner;
    this.device = device;
    this.restartSearch = restartSearch;
    this.action = action;
  }
  
  @Override
  public void onResult(String result, String value)
  {
    this.owner.manager.doDisconnect(this.device, this.restartSearch);
    ActionReporter.sendResult(!TextUtils.isEmpty(value) ? 0 : -1, this.device, this.action, value);
  }
}
