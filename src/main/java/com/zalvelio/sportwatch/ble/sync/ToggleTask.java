package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

/**
 * Retryable task that sends the enable flag through sendUserSex; ToggleCallback turns the reply
 * into a result.
 */
class ToggleTask extends RetryTask {
    final DeviceSyncer owner;
    final boolean enable;

    ToggleTask(DeviceSyncer owner, BleTaskContext taskContext, boolean enable) {
        super(taskContext);
        this.owner = owner;
        this.enable = enable;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sendUserSex(enable, new ToggleCallback(this));
    }
}
