/*
 * Retryable task that sends the 24-hour time format setting to the watch. SettingTaskCallback
 * turns the reply code into the task's result.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class SettingSyncTask extends RetryTask {
    final AbsBleSyncer syncer;

    SettingSyncTask(AbsBleSyncer absBleSyncer, int retries, BleTaskContext context, boolean dryRun) {
        super(retries, context, dryRun);
        this.syncer = absBleSyncer;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sync24TimeFormat(new SettingTaskCallback(this));
    }
}
