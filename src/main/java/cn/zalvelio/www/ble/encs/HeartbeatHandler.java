/*
 * Handler that calls ENCSManager.toggleNotificationListenerService on each message and then
 * reschedules itself on the given looper.
 */
package cn.zalvelio.www.ble.encs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.BLEManager;

/* 一个心跳handler */
class HeartbeatHandler extends Handler {
    final ENCSManager manager;

    HeartbeatHandler(ENCSManager b, Looper looper) {
        super(looper);
        this.manager = b;
    }

    @Override
    public void handleMessage(Message msg) {
        manager.toggleNotificationListenerService();
        // Reposts message 0 after 30 s while the device is ready and after 120 s otherwise. The
        // loop needs one initial message to start.
        sendEmptyMessageDelayed(0, BLEManager.getInstance().isDeviceReady()?30000:120000);
    }
}
