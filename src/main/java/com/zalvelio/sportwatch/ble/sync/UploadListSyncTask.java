/*
 * Requests the scale's measurement history over Bluetooth, keeps the response in the repository's
 * histories field and publishes whether the result was 0.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class UploadListSyncTask extends RetryTask {
    final WeightHistoryRepository state;

    UploadListSyncTask(WeightHistoryRepository state, int maxRetry, BleTaskContext context, boolean isNext) {
        super(maxRetry, context, isNext);
        this.state = state;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.requestScaleHistory((result, uploadMeasurementHistoryResponse) -> {
            // The assignment comes before any status check, so a failed call still replaces
            // histories with whatever the reply carried.
            state.histories = uploadMeasurementHistoryResponse;
            publishResult(result == 0);
        });
    }
}
