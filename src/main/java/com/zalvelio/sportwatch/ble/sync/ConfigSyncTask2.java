package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class ConfigSyncTask2 extends RetryTask {
    final DeviceSyncer session;
    final int index;

    ConfigSyncTask2(DeviceSyncer session, BleTaskContext context, int index) {
        super(context);
        this.session = session;
        this.index = index;
    }

    @Override
    protected void doWork() {
        // index is passed through unchanged; SyncResultCallback receives this task so it can
        // report the result.
        BluetoothLERequest.sendUhValue(index, new SyncResultCallback(this));
    }
}
