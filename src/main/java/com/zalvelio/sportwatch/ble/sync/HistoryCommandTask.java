package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

/**
 * Retryable task that sends the week request for the given mode; HistoryCommandCallback receives the
 * reply.
 */
class HistoryCommandTask extends RetryTask {
    final DeviceSyncer owner;
    final int mode;

    HistoryCommandTask(DeviceSyncer owner, BleTaskContext taskContext, int mode) {
        super(taskContext);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sendWeekRequest(mode, new HistoryCommandCallback(this));
    }
}
