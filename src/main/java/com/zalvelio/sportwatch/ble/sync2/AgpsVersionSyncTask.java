/*
 * Sends a 24-hour time format sync request as a retryable task and publishes success when the
 * returned status is 0; the reply body is ignored.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class AgpsVersionSyncTask extends RetryTask {
    final AgpsSyncer owner;

    AgpsVersionSyncTask(AgpsSyncer owner, int maxRetries, BleTaskContext context, boolean silent) {
        super(maxRetries, context, silent);
        this.owner = owner;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sync24TimeFormat((status, result) -> publishResult(status == 0));
    }
}
