/*
 * Runs on the BLE looper and turns numbered messages, each carrying a BLEDeviceScanResult in obj,
 * into connect, connected bookkeeping, sync, disconnect, refresh and deferred-sync steps on the
 * manager. Devices are keyed by name in the manager's connectingMap and connectedMap, and a
 * connector moves from the first map to the second on code 1. All messages are handled on one
 * thread, so a map check and the action that follows it are never interleaved with another message
 * to this handler.
 */
package cn.zalvelio.www.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.BaseConnector;
import cn.zalvelio.www.ble.connect.DaFitConnector;
import cn.zalvelio.www.ble.connect.Fit829Connector;
import cn.zalvelio.www.ble.connect.ScaleConnector;
import cn.zalvelio.www.ble.connect.StandardConnector;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.cyrorio.lib.base.utils.EZLog;

class DeviceEventHandler
  extends Handler
{
  final BLEManager manager;
  
  DeviceEventHandler(BLEManager manager, Looper looper)
  {
    super(looper);
    this.manager = manager;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // The cast runs for every code, so obj must be null or a BLEDeviceScanResult even for code 6,
    // which does not use it.
    BLEDeviceScanResult device = (BLEDeviceScanResult)message.obj;
    int what = message.what;
    boolean isAuto = true;
    // Code 0 does nothing if a connect is already in progress, only re-reports an existing
    // connection, and otherwise calls doConnect with true.
    if (what == 0) {
      if (this.manager.connectingMap.containsKey(device.getName())) {
        return;
      }
      if (this.manager.connectedMap.containsKey(device.getName())) {
        this.manager.reportConnected(device);
        return;
      }
      this.manager.doConnect(device, true);
    } else if (what == 2) {
      // Code 2 is skipped while auto-connect is paused or when the name is in either map, and
      // otherwise calls doConnect with false.
      if (this.manager.isAutoConnectPaused()) {
        return;
      }
      if (this.manager.connectingMap.containsKey(device.getName()) || this.manager.connectedMap.containsKey(device.getName())) {
        return;
      }
      this.manager.doConnect(device, false);
    } else if (what == 1) {
      // move the connector from the connecting map to the connected map
      BaseConnector connector = (BaseConnector)this.manager.connectingMap.get(device.getName());
      // connectedMap is written under manager.connectLock; the put comes before the remove, so the
      // name is never absent from both maps in between.
      synchronized (this.manager.connectLock) {
        this.manager.connectedMap.put(device.getName(), connector);
      }
      this.manager.connectingMap.remove(device.getName());
      this.manager.onConnected(device);
      // Only a StandardConnector that is not syncing resumes the search here; other connector
      // types leave it as it is.
      if (connector instanceof StandardConnector && !((StandardConnector)connector).isSyncing()) {
        this.manager.resumeSearch();
      }
    } else if (what == 5) {
      BaseConnector connector = (BaseConnector)this.manager.connectedMap.get(device.getName());
      DeviceEntity entity = this.manager.findDeviceEntity(device);
      // arg1 0 means an automatic sync and any other value a manual one; for example,
      // obtainMessage(5, 0, 0, device) gives isAuto true.
      if (message.arg1 != 0) {
        isAuto = false;
      }
      // The sync is skipped silently when the device is not connected or has no stored entity.
      if (connector != null && entity != null) {
        if (connector instanceof StandardConnector) {
          ((StandardConnector)connector).syncData(entity, isAuto);
        } else if (connector instanceof ScaleConnector) {
          ((ScaleConnector)connector).syncData(entity, isAuto);
        } else if (connector instanceof DaFitConnector) {
          ((DaFitConnector)connector).syncData(entity, isAuto);
        } else if (connector instanceof Fit829Connector) {
          ((Fit829Connector)connector).syncData(entity, isAuto);
        }
      }
    } else if (what == 3) {
      // arg1 0 restarts the search after disconnecting; any other value does not.
      boolean restartSearch = message.arg1 == 0;
      this.manager.doDisconnect(device, restartSearch);
    } else if (what == 6) {
      this.manager.refreshState();
    } else if (what == 7) {
      EZLog.d("BLEManager PENDING_SYNC_DATA ............. ");
      // A deferred sync runs only when the manager is not busy, and otherwise is postponed again
      // through delayPendingSync.
      if (!this.manager.isSyncBusy()) {
        // Dropping the other queued code 7 messages means a single automatic sync (code 5, arg1 0)
        // is posted for this burst.
        this.manager.deviceHandler.removeMessages(7);
        this.manager.deviceHandler.obtainMessage(5, 0, 0, device).sendToTarget();
      } else {
        this.manager.delayPendingSync();
      }
    }
  }
}
