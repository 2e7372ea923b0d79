/*
 * Handler whose only job is to clear the manager's scanning flag when it receives code 1, on its
 * looper's thread.
 */
package cn.zalvelio.www.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StateHandler
  extends Handler
{
  final BLEManager manager;
  
  StateHandler(BLEManager manager, Looper looper)
  {
    super(looper);
    this.manager = manager;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 1) {
      this.manager.scanning = false;
    }
  }
}
