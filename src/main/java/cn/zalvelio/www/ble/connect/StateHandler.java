/*
 * Dispatches connection-lifecycle messages for one BaseConnector on its Looper and maps each what
 * code to a connector call; unknown codes fall through to connector.handleMessage. Codes 5 and 6
 * tear the link down by posting 3, 5 and 2 to connectHandler at 400, 600 and 800 ms (GattHandler
 * handles these as refresh, disconnect and close). Code 5 then reports a disconnect, and code 6
 * then retries.
 */
package cn.zalvelio.www.ble.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.cyrorio.lib.base.utils.EZLog;

class StateHandler extends Handler {

    final BaseConnector connector;
    final BLEDeviceScanResult scanResult;

    StateHandler(BaseConnector connector, Looper looper, BLEDeviceScanResult scanResult) {
        super(looper);
        this.connector = connector;
        this.scanResult = scanResult;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 reports connected (0), 2 reports disconnected (-1), 3 goes on with the link set-up.
        if (msg.what == 1) {//已连接
            EZLog.dFile("call STATE_CONNECTED ........");
            connector.handleConnectState(0);
        } else if (msg.what == 2) {//断开连接
            EZLog.dFile("DISCONNECT_IMPL ........");
            connector.handleConnectState(-1);
        } else if (msg.what == 3) {//连接
            EZLog.dFile("DEVICE_CONNECT ........");
            connector.continueOperations();
        } else if (msg.what == 5) {//已断开
            EZLog.dFile("CONNECT_DISCONNECTED ........");
            // Quick-connect devices skip the teardown posts and report the disconnect after 100
            // ms. Other devices wait 1200 ms, which comes after the close posted at 800 ms.
            if (connector.connectHandler != null && !BleDeviceUtils.isQuickConnect(scanResult)) {
                connector.connectHandler.sendEmptyMessageDelayed(3, 400);
                connector.connectHandler.sendEmptyMessageDelayed(5, 600);
                connector.connectHandler.sendEmptyMessageDelayed(2, 800);
            }
            sendEmptyMessageDelayed(2, BleDeviceUtils.isQuickConnect(scanResult) ? 100 : 1200);
        } else if (msg.what == 6) {//重连准备
            EZLog.dFile("RECONNECT_READY ........");
            // State is reset before teardown. The retry (7) runs at 3000 ms, well after the close
            // posted at 800 ms.
            connector.resetState();
            if (connector.connectHandler != null) {
                connector.connectHandler.sendEmptyMessageDelayed(3, 400);
                connector.connectHandler.sendEmptyMessageDelayed(5, 600);
                connector.connectHandler.sendEmptyMessageDelayed(2, 800);
            }
            sendEmptyMessageDelayed(7, 3000);
        } else if (msg.what == 7) {//重连
            EZLog.dFile("BaseConenctor ------------------- retryConnect :" + connector.retryCount);
            connector.retryConnect();
        } else if (msg.what == 8) {
            // Codes 8 to 11 move through the connector's queued notifications, reads and writes
            // one step at a time.
            connector.enableNextNotification();
        } else if (msg.what == 9) {
            connector.readNextCharacteristic();
        } else if (msg.what == 10) {
            connector.startWriteNextData();
        } else if (msg.what == 11) {
            connector.finishWriteItem();
        } else {
            connector.handleMessage(msg);
        }
    }


}
