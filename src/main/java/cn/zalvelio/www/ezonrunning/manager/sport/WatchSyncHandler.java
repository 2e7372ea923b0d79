/*
 * Handler that, on message 0, sends SportManager's speed and distance data to the watch when BLE
 * is connected, then reposts itself one second later to form a once-a-second loop.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;

class WatchSyncHandler extends Handler {
    final SportManager controller;
    WatchSyncHandler(SportManager controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 0) {
            if (BleManagerProxy.getInstance().isConnected()) {
                BleManagerProxy.getInstance().sendSpeedDistance(controller.buildDeviceSportData(), null);
            }
            // Reposts whether or not the watch is connected, so polling continues until these
            // messages are removed.
            sendEmptyMessageDelayed(0, 1000);
        }
    }
}
