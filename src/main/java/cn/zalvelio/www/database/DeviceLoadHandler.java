/*
 * Receives the message posted by DeviceChangeReceiver and reloads DevicesManager from the
 * database, taking the user from CodeTokenSaver at that moment rather than from the message.
 */
package cn.zalvelio.www.database;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Reloads devices for the current userId on the main looper, on DevicesManager.LOAD_DEVICES_WHAT.
 */
class DeviceLoadHandler extends Handler {

        final DevicesManager manager;

        DeviceLoadHandler(DevicesManager manager, Looper mainLooper) {
            super(mainLooper);
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DevicesManager.LOAD_DEVICES_WHAT) {
                manager.loadDevices(CodeTokenSaver.getInstance().getUserId());
            }
        }
    }
