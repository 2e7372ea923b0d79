/*
 * A retryable step that sends the setting's on/off flag through BluetoothLERequest.sendAccNotify,
 * handing the try count and task context to RetryTask. The reply comes back through
 * HourlyChimeCallback, which publishes success when the status is 0.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

/**
 * 设置整点报时
 */
class HourlyChimeSyncer extends RetryTask {

    final SettingsSyncer manager;
    final SettingEntity setting;
    HourlyChimeSyncer(SettingsSyncer manager, int tryCount, BleTaskContext callback, SettingEntity settingEntity) {
        super(tryCount, callback);
        this.manager = manager;
        setting = settingEntity;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syner 设置整点报时...........");
        BluetoothLERequest.sendAccNotify(setting.isOpen(),
                new HourlyChimeCallback(this));
    }
}
