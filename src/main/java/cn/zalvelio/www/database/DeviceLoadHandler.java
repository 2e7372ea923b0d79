package cn.zalvelio.www.database;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Reloads devices for the current userId on the main looper. what 0 must match LOAD_DEVICES_WHAT
 * in DevicesManager.
 */
class DeviceLoadHandler extends Handler {

        final DevicesManager manager;

        DeviceLoadHandler(DevicesManager manager, Looper mainLooper) {
            super(mainLooper);
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                manager.loadDevices(CodeTokenSaver.getInstance().getUserId());
            }
        }
    }
