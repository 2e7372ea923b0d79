/*
 * Handler that, for message code 1, sends the byte array in obj to every connected device whose
 * connector is a StandardConnector; other connector types and other codes are ignored.
 */
package cn.zalvelio.www.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.connect.BaseConnector;
import cn.zalvelio.www.ble.connect.StandardConnector;

class RawDataHandler
  extends Handler
{
  final BLEManager manager;
  
  RawDataHandler(BLEManager manager, Looper looper)
  {
    super(looper);
    this.manager = manager;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 1) {
      byte[] data = (byte[])message.obj;
      // Walks connectedMap's keys without taking manager.connectLock and looks each name up again;
      // if a name was removed in between, get yields null and the instanceof check skips it.
      for (String name : this.manager.connectedMap.keySet()) {
        BaseConnector connector = (BaseConnector)this.manager.connectedMap.get(name);
        if (connector instanceof StandardConnector) {
          ((StandardConnector)connector).sendRawData(data);
        }
      }
    }
  }
}
