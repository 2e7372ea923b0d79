/*
 * A setting step that SettingsSyncer runs for type 16. It sends the setting's on/off state through
 * send24TimeFormat and lets SwitchResultCallback report the reply.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class TimeSettingTask extends RetryTask {
    final SettingsSyncer syncer;
    final SettingEntity setting;

    TimeSettingTask(SettingsSyncer syncer, int retry, BleTaskContext taskContext,
                    SettingEntity setting) {
        // In SettingsSyncer, retry is the syncer's clamped count and taskContext is the syncer
        // itself.
        super(retry, taskContext);
        this.syncer = syncer;
        this.setting = setting;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syner 设置时间...........");
        BluetoothLERequest.send24TimeFormat(setting.isOpen(), new SwitchResultCallback(this));
    }
}
