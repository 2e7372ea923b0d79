/*
 * Bridges a StandardConnector result to a BLEManager.StringCallback. It drops the result string,
 * forwards only value, and does nothing when no StringCallback was given.
 */
package cn.zalvelio.www.ble;

import cn.zalvelio.www.ble.connect.StandardConnector;

class SyncCallbackAdapter
  implements StandardConnector.ResultCallback
{
  final BLEManager.StringCallback callback;
  final BLEManager owner;
  
  SyncCallbackAdapter(BLEManager owner, BLEManager.StringCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }
  
  @Override
  public void onResult(String result, String value)
  {
    BLEManager.StringCallback callback = this.callback;
    if (callback != null) {
      callback.onResult(value);
    }
  }
}
