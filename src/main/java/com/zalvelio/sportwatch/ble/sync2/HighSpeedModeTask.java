/*
 * Switches the watch's high speed mode on or off for FileSyncTask, using the device info request
 * with the flag. Success is published when the reply code is 0, and each attempt sends a new
 * request and logs its result.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class HighSpeedModeTask extends RetryTask {
    final FileSyncTask fileSync;
    final boolean highSpeed;

    HighSpeedModeTask(FileSyncTask runnable, BleTaskContext context, boolean highSpeed) {
        super(context);
        fileSync = runnable;
        this.highSpeed = highSpeed;
    }

    @Override
    protected void doWork() {
        boolean flag = highSpeed;
        BluetoothLERequest.requestDeviceInfo(flag, (code, pull) -> {
            EZLog.dFile("Syncer " + (flag ? "开启" : "关闭") + "高速模式 result ：" + (code == 0));
            publishResult(code == 0);
        });
    }
}
