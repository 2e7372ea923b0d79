/*
 * Sends the given alarm list to the watch as one retryable task for SettingsSyncer. doWork issues
 * the request, and AlarmCallback publishes success only when the reply's status is 0.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

class AlarmSyncTask extends RetryTask {
    final SettingsSyncer syncer;
    final List alarms;

    AlarmSyncTask(SettingsSyncer syncer, int retryCount, BleTaskContext context, List list) {
        super(retryCount, context);
        this.syncer = syncer;
        this.alarms = list;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syner 设置闹钟...........");
        BluetoothLERequest.sendAlarmClocks(this.alarms, new AlarmCallback(this));
    }
}
