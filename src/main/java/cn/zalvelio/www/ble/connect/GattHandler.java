/*
 * Runs GATT operations for one BaseConnector on the given Looper, chosen by msg.what: -1 is
 * connection failure, 1 is a service-discovery timeout that retries, 2 closes, 3 refreshes through
 * AgeCalculator.refreshGatt, 4 resumes work after services are discovered, and 5 disconnects. It
 * reads and changes the connector's connectState, gatt and syncStep fields directly. StateHandler
 * posts 3, 5 and 2 in that order for teardown.
 */
package cn.zalvelio.www.ble.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.util.AgeCalculator;

import com.cyrorio.lib.base.utils.EZLog;

/**
 * 针对蓝牙操作的handler类
 */
class GattHandler extends Handler {

    final BaseConnector connector;

    GattHandler(BaseConnector connector, Looper looper) {
        super(looper);
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        int flag = msg.what;
        // Failure is handled before the gatt null check, so it still schedules a disconnect when
        // no gatt exists. That disconnect is skipped when connectState is 0.
        if (flag == -1) {
            EZLog.dFile("BluetoothleConnector connect fail mConnectionState " + connector.connectState);
            if (connector.connectState != 0) {
                EZLog.dFile("BluetoothleConnector connect fail");
                connector.scheduleDisconnect(100);
            }
            return;
        }
        try {
            if (connector.gatt == null) return;
            if (flag == 1) {//服务发现超时
                // While syncStep is below 3, each timeout restarts discovery and re-arms a 3000 ms
                // timeout. Once syncStep reaches 3, the next timeout schedules a disconnect in 100
                // ms instead.
                if (connector.syncStep < 3) {
                    EZLog.dFile("GATT discoverServices discoverServiceRetry:" + connector.syncStep);
                    // Clearing any pending timeout first keeps at most one timeout of this kind
                    // queued.
                    removeMessages(1);
                    connector.gatt.discoverServices();
                    sendEmptyMessageDelayed(1, 3000);
                    connector.syncStep++;
                } else {
                    connector.scheduleDisconnect(100);
                }
            } else if (flag == 2) {
                try {
                    EZLog.dFile("close GATT");
                    if (connector.gatt != null) {
                        connector.gatt.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (flag == 5) {
                try {
                    EZLog.dFile("GATT disconnect");
                    if (connector.gatt != null) {
                        connector.gatt.disconnect();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (flag == 3) {
                EZLog.dFile("refresh GATT");
                if (connector.gatt != null) {
                    AgeCalculator.refreshGatt(connector.gatt);
                }
            } else if (flag == 4) {
                EZLog.dFile("GATT getConnectWriteableChannel");
                connector.handleServicesDiscovered(connector.gatt);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
