/*
 * A retryable step that sends the setting's on/off flag through sendLostRemind, handing the try
 * count and task context to RetryTask. LostReminderCallback reports the reply back through
 * publishResult and treats status 0 as success.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

/**
 * 丢失提醒
 */
class LostReminderSyncer extends RetryTask {

    final SettingsSyncer manager;
    final SettingEntity setting;
    LostReminderSyncer(SettingsSyncer manager, int tryCount, BleTaskContext callback, SettingEntity settingEntity) {
        super(tryCount, callback);
        this.manager = manager;
        setting = settingEntity;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syner 设置丢失提醒...........");
        BluetoothLERequest.sendLostRemind(setting.isOpen(),
                new LostReminderCallback(this));
    }
}
