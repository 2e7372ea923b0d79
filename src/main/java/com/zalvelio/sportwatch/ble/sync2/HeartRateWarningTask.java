/*
 * Builds the heart-rate warning settings from a SettingEntity and sends them to the watch as a
 * retryable task for SettingsSyncer.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class HeartRateWarningTask extends RetryTask {
    final SettingsSyncer syncer;
    final SettingEntity settingEntity;

    HeartRateWarningTask(SettingsSyncer syncer, int retryCount, BleTaskContext context, SettingEntity settingEntity) {
        super(retryCount, context);
        this.syncer = syncer;
        this.settingEntity = settingEntity;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syner 设置心率控制...........");
        HrWarningSetEntity hrWarningSetEntity = new HrWarningSetEntity();
        hrWarningSetEntity.setOpen(this.settingEntity.isOpen());
        // When the upper alarm is off the high limit is sent as 254, and when the lower alarm is
        // off the low limit is sent as 1; the two switch flags are sent alongside these values.
        hrWarningSetEntity.setHighHeartRate(this.settingEntity.isFirstBool() ? this.settingEntity.getFirstValue() : 254);
        hrWarningSetEntity.setLowHeartRate(this.settingEntity.isSecondBool() ? this.settingEntity.getSecondValue() : 1);
        hrWarningSetEntity.setHrUpSwitch(this.settingEntity.isFirstBool());
        hrWarningSetEntity.setHrDownSwitch(this.settingEntity.isSecondBool());
        // A reply with status 0 publishes success to the retry logic; any other status publishes
        // failure.
        BluetoothLERequest.sendHrWarning(hrWarningSetEntity, (status, result) -> publishResult(status == 0));
    }
}
