/*
 * Pushes the training scope built by SportConfigMapper to the watch as a retryable task.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.zalvelio.sportwatch.util.SportConfigMapper;

class ConfigSyncTask extends RetryTask {
    final NewProtoBufBleSyncer syncer;

    ConfigSyncTask(NewProtoBufBleSyncer newProtoBufBleSyncer, int retries, BleTaskContext context, boolean dryRun) {
        super(retries, context, dryRun);
        this.syncer = newProtoBufBleSyncer;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sendTrainingScope(SportConfigMapper.buildTrainingScopePush(), (i, bool) -> {
            // Success is published only for result code 0; the boolean reply is ignored.
            publishResult(i == 0);
        });
    }
}
