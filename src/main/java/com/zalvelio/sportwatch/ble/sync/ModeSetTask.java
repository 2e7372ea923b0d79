/*
 * Retryable task whose doWork sends the mode through sendUaValue, with a ModeCallback tied to this
 * task to report success when the reply's error code is 0.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class ModeSetTask extends RetryTask {
    final DeviceSyncer owner;
    final int mode;

    ModeSetTask(DeviceSyncer owner, BleTaskContext taskContext, int mode) {
        super(taskContext);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sendUaValue(mode, new ModeCallback(this));
    }
}
