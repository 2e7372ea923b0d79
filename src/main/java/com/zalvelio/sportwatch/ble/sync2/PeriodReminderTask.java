/*
 * Sends the period reminder settings to the watch as a retryable task for SettingsSyncer: the two
 * text values and the on/off flag from a SettingEntity. PeriodReminderCallback turns a status-0
 * reply into success.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class PeriodReminderTask extends RetryTask {
    final SettingsSyncer syncer;
    final SettingEntity settingEntity;

    PeriodReminderTask(SettingsSyncer syncer, int retryCount, BleTaskContext context, SettingEntity settingEntity) {
        super(retryCount, context);
        this.syncer = syncer;
        this.settingEntity = settingEntity;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syner 设置经期提醒...........");
        BluetoothLERequest.sendMensesTextReminder(this.settingEntity.getTextValue(), this.settingEntity.getTextSecValue(), this.settingEntity.isOpen(), new PeriodReminderCallback(this));
    }
}
