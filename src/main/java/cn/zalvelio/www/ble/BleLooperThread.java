/*
 * Runs a named looper thread and, once its looper exists, gives that looper to the manager's work,
 * device and data handlers.
 */
package cn.zalvelio.www.ble;

import android.os.Handler;
import android.os.HandlerThread;

class BleLooperThread
  extends HandlerThread
{
  final BLEManager manager;
  
  BleLooperThread(BLEManager manager, String name)
  {
    super(name);
    this.manager = manager;
  }
  
  @Override
  protected void onLooperPrepared()
  {
    // onLooperPrepared runs on the new thread after its looper is ready, so handlers created here
    // process their messages on this thread.
    this.manager.workHandler = new Handler(getLooper());
    this.manager.initDeviceHandler(getLooper());
    this.manager.initDataHandler(getLooper());
  }
}
