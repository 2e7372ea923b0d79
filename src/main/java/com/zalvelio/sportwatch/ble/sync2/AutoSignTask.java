/*
 * One setting step that SettingsSyncer runs for type 25. It sends the setting's on/off state and a
 * scaled pace to the watch, and publishes the reply through AutoSignCallback.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class AutoSignTask extends RetryTask {
    final SettingsSyncer syncer;
    final SettingEntity setting;

    AutoSignTask(SettingsSyncer syncer, int retry, BleTaskContext taskContext,
                 SettingEntity setting) {
        super(retry, taskContext);
        this.syncer = syncer;
        this.setting = setting;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syner 设置自动签到...........");
        // firstValue is divided by 1000, so 1500 is sent as 1.5.
        float stepPace = setting.getFirstValue() / 1000F;
        BluetoothLERequest.sendStepPace(setting.isOpen(), stepPace, new AutoSignCallback(this));
    }
}
