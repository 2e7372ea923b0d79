/*
 * Receives the device info reply to a high speed mode request and logs whether turning the mode on
 * or off succeeded. It passes code 0 as success to HighSpeedTask.notifyResult, so the task's retry
 * handling sees the outcome.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.cyrorio.lib.base.utils.EZLog;

final class HighSpeedCallback<T> implements ResultCallback<DeviceInfo.DeviceInfoPull> {
    final HighSpeedTask task;

    HighSpeedCallback(HighSpeedTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onCallback(int code, DeviceInfo.DeviceInfoPull deviceInfoPull) {
        boolean success = (code == 0);
        EZLog.Companion.dFile("Syncer " + (task.highSpeed ? "开启" : "关闭") + "高速模式 result ：" + success);
        HighSpeedTask.notifyResult(task, success);
    }
}
