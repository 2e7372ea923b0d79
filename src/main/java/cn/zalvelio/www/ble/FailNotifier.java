/*
 * Runnable that, when run, tells the given WatchPacket its action failed; with a null packet, run
 * does nothing.
 */
package cn.zalvelio.www.ble;

import com.zalvelio.sportwatch.ble.protocol.WatchPacket;

class FailNotifier
  implements Runnable
{
  final WatchPacket callback;
  final BLEManager owner;
  
  FailNotifier(BLEManager owner, WatchPacket callback)
  {
    this.owner = owner;
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    WatchPacket callback = this.callback;
    if (callback != null) {
      callback.callbackActionResultFail();
    }
  }
}
