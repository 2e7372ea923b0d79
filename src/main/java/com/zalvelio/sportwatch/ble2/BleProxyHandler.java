/*
 * Runs a timed check-and-restart cycle for the BLE service on the given looper: message 1
 * schedules 0 after 10 seconds, 0 checks the process and schedules 2 after 4 seconds, 2 starts the
 * service, and 3 syncs the manager's current device.
 */
package com.zalvelio.sportwatch.ble2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BleProxyHandler extends Handler {

    private final BleManagerProxy manager;

    BleProxyHandler(BleManagerProxy manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                manager.checkBleProcess();

                removeMessages(1);
                removeMessages(2);
                removeMessages(0);

                sendEmptyMessageDelayed(
                        2,
                        4000L
                );
                break;
            }

            // Each new 1 clears the queue and restarts the 10-second wait, so a burst of 1
            // messages leads to a single check.
            case 1: {
                removeMessages(1);
                removeMessages(2);
                removeMessages(0);

                sendEmptyMessageDelayed(
                        0,
                        10000L
                );
                break;
            }

            case 2: {
                manager.startBleService();
                break;
            }

            case 3: {
                BleManagerProxy m = manager;
                m.startSyncDeviceData(m.currentDevice, true);
                break;
            }
        }
    }
}
