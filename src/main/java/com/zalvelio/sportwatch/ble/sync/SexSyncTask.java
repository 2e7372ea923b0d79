package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

/**
 * Retryable task that sends the user's sex through sendUserSex; SexSyncCallback turns the reply
 * into a result.
 */
class SexSyncTask extends RetryTask {
    final DeviceSyncer owner;
    final boolean isMale;

    SexSyncTask(DeviceSyncer owner, BleTaskContext taskContext, boolean isMale) {
        super(taskContext);
        this.owner = owner;
        this.isMale = isMale;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sendUserSex(isMale, new SexSyncCallback(this));
    }
}
