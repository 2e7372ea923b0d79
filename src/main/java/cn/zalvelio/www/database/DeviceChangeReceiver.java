/*
 * Forwards the device change broadcast to DevicesManager's handler as message 0, its
 * LOAD_DEVICES_WHAT, so the reload runs on that handler's looper.
 */
package cn.zalvelio.www.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceChangeReceiver extends BroadcastReceiver {
        final DevicesManager manager;

        DeviceChangeReceiver(DevicesManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DevicesManager.deviceChangeAction.equals(action)) {
                manager.handler.sendEmptyMessage(0);
            }
        }
    }
