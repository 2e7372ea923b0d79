/*
 * Runs BLEManager's connection work on the given looper, one message at a time. This covers UI and
 * automatic connect requests, moving a finished connection from the connecting map to the
 * connected map, data sync, connect, search restart and connect timeout. Every message's obj is
 * cast to BLEDeviceScanResult and looked up by its name, so every sender must attach one.
 */
package cn.zalvelio.www.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.BaseConnector;
import cn.zalvelio.www.ble.connect.StandardConnector;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.mqtt.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

import org.jetbrains.annotations.NotNull;

class BleEventHandler extends Handler {

    final BLEManager manager;

    BleEventHandler(final BLEManager manager, final Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(@NotNull final Message msg) {
        // The cast runs for every message code, so a message carrying another obj type throws a
        // ClassCastException even for codes this handler does not act on.
        final BLEDeviceScanResult result = (BLEDeviceScanResult) msg.obj;
        // MSG_CMD_CONNECT_UI skips devices already connecting. An already connected device gets the success
        // callback again instead of a new connect.
        if (msg.what == BLEManager.MSG_CMD_CONNECT_UI) {
            if (manager.connectingMap.containsKey(result.getName())) {
                return;
            }
            if (manager.connectedMap.containsKey(result.getName())) {
                manager.callbackConnectSuccess(result);
                return;
            }
            BroadcastSender.sendNotificationInfo(LibAppHelper.getString(R.string.text_device_connecting_format));
            manager.connectDevice(result, true);
        } else if (msg.what == BLEManager.MSG_CMD_CONNECT_AUTO) {
            // Automatic connects return early when canConnect() is true. Unlike UI connects, a
            // device that is already connected gets no success callback, and connectDevice is
            // passed false instead of true.
            Log.d("BLEManager", ":startConnect CONNECT_AUTO isCanotConnect:" + manager.canConnect());
            Log.d("BLEManager", ":startConnect CONNECT_AUTO connectingMap:" + manager.connectingMap + ", connectedMap:" + manager.connectedMap);
            if (manager.canConnect()) {
                return;
            }
            if (manager.connectingMap.containsKey(result.getName())) {
                return;
            }
            if (manager.connectedMap.containsKey(result.getName())) {
                return;
            }
            BroadcastSender.sendNotificationInfo(LibAppHelper.getString(R.string.text_device_connecting_format));
            manager.connectDevice(result, false);
        } else if (msg.what == BLEManager.MSG_CONNECT_RESULT) {//connect success
            // The connected map gets the connector before the connecting map drops it, so the name
            // stays in at least one map throughout. A name absent from the connecting map puts
            // null into the connected map. The put is done under mapLock.
            final BaseConnector connector = this.manager.connectingMap.get(result.getName());
            synchronized (this.manager.mapLock) {
                this.manager.connectedMap.put(result.getName(), connector);
            }
            this.manager.connectingMap.remove(result.getName());
            this.manager.saveLastConnectDevice(result);
            // When OTA is not enabled, checkDevices runs.
            if (connector instanceof StandardConnector) {
                if (!((StandardConnector) connector).isOtaEnabled()) {
                    this.manager.checkDevices();
                }
            }
        } else if (msg.what == BLEManager.MSG_CMD_REQUEST_SYNC) {//sync data
            final BaseConnector connector = this.manager.connectedMap.get(result.getName());
            // An arg1 of 0 requests a data sync with true. Nothing happens unless both the
            // connector and the stored device entity are found.
            final DeviceEntity device = manager.findDeviceEntity(result);
            final boolean data = msg.arg1 == 0;
            if (connector != null && device != null) {
                connector.syncData(device, data);
            }
        } else if (msg.what == BLEManager.MSG_CMD_CONNECT) {//connect
            // An arg1 of 0 marks an auto-sync connect.
            this.manager.startConnectAuto(result, msg.arg1 == 0);
        } else if (msg.what == BLEManager.MSG_CMD_RESTART_SEARCH) {
            // The search restarts before the last device is tried again.
            this.manager.restartSearchOnce();
            this.manager.tryConnectLastDevice();
        } else if (msg.what == BLEManager.MSG_CONNECT_TIMEOUT) {
            EZLog.d("BLEManager PENDING_SYNC_DATA ............. ");
            // While not sporting, pending MSG_CONNECT_TIMEOUT messages are dropped and a MSG_CMD_REQUEST_SYNC with arg1
            // 0 is queued. While sporting, the connect timeout is started instead.
            if (!manager.isSporting()) {
                manager.workHandler.removeMessages(BLEManager.MSG_CONNECT_TIMEOUT);
                this.manager.workHandler.obtainMessage(BLEManager.MSG_CMD_REQUEST_SYNC, 0, 0, result).sendToTarget();
            } else {
                manager.startConnectTimeout();
            }
        }
    }
}
