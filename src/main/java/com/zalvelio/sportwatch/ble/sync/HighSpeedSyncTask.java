/*
 * Sends the open or close request for the watch's high-speed mode and publishes whether the reply
 * status was 0.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class HighSpeedSyncTask extends RetryTask {
    final NewProtoBufBleSyncer state;
    /**
     * True opens and false closes, and only an open call keeps the returned device info.
     */
    final boolean mOpen;

    HighSpeedSyncTask(NewProtoBufBleSyncer state, int maxRetry, BleTaskContext context, boolean isNext, boolean open) {
        super(maxRetry, context, isNext);
        this.state = state;
        mOpen = open;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.requestDeviceInfo(mOpen, (result, deviceInfo) -> {
            // 高速模式状态
            if (result == 0 && mOpen) {
                state.deviceInfoPull = deviceInfo;
            }
            EZLog.dFile("Syncer " + (mOpen ? "开启" : "关闭") + "高速模式 status ：" + (result == 0) + ", result :" + deviceInfo);
            publishResult(result == 0);
        });
    }
}
