/*
 * A retryable step for AgpsSyncTask that sends BluetoothLERequest.sync24TimeFormat and publishes
 * success when the reply status is 0. It uses the RetryTask constructor that takes no try count.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class TimeSyncStep extends RetryTask{

    final AgpsSyncTask owner;

    TimeSyncStep(AgpsSyncTask owner, BleTaskContext callback) {
        super(callback);
        this.owner = owner;

    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sync24TimeFormat((status, entity) -> {
            publishResult(status == 0);
        });
    }
}
