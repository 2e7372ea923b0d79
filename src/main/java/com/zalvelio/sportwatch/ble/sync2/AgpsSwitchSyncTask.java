/*
 * Requests device info from the watch with a high-speed flag as a retryable BLE task, and succeeds
 * whenever the request status is 0.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class AgpsSwitchSyncTask extends RetryTask {
    final AgpsSyncer owner;
    final boolean highSpeed;

    AgpsSwitchSyncTask(AgpsSyncer owner, int maxRetries, BleTaskContext context, boolean silent, boolean highSpeed) {
        super(maxRetries, context, silent);
        this.owner = owner;
        this.highSpeed = highSpeed;
    }

    @Override
    protected void doWork() {
        boolean highSpeed = this.highSpeed;
        BluetoothLERequest.requestDeviceInfo(highSpeed, (status, result) -> {
            // Only the high-speed request stores its reply in owner.deviceInfo; the other case
            // drops the result, and both publish success from the status alone.
            if (highSpeed) {
                owner.deviceInfo = result;
            }
            EZLog.dFile("Syncer syncAGPS " + (highSpeed ? "开启" : "关闭") + "高速模式 result ：" + (status == 0));
            publishResult(status == 0);
        });
    }
}
