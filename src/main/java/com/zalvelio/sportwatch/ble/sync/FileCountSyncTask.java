/*
 * Asks the watch for its file count and stores the reply in the syncer's fileCountPull only when
 * the status is 0, then publishes success or failure.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class FileCountSyncTask extends RetryTask {
    final NewProtoBufBleSyncer state;

    FileCountSyncTask(NewProtoBufBleSyncer state, int maxRetry, BleTaskContext context, boolean isNext) {
        super(maxRetry, context, isNext);
        this.state = state;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.requestFileCount((status, result) -> {
            // The log line comes before the status check, so failed replies are recorded too.
            EZLog.dFile("Syncer getE2FileCount status :" + status + ",result :" + result);
            if (status == 0) {
                state.fileCountPull = result;
            }
            publishResult(status == 0);
        });
    }
}
