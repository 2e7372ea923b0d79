package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class HeightSyncTask extends RetryTask {
    final DeviceSyncer session;
    final int height;

    HeightSyncTask(DeviceSyncer session, BleTaskContext context, int height) {
        super(context);
        this.session = session;
        this.height = height;
    }

    @Override
    protected void doWork() {
        // height is passed through unchanged; SyncResultCallback receives this task so it can
        // report the result.
        BluetoothLERequest.sendUhValue(height, new SyncResultCallback(this));
    }
}
