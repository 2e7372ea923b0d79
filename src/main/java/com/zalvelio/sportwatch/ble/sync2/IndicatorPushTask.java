/*
 * Pushes indicator settings to the watch as a retryable BLE task; IndicatorPushCallback publishes
 * the outcome through the static notifyResult.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

public final class IndicatorPushTask extends RetryTask {
    final IndicatorSyncer owner;
    final Settings.SetIndicatorDataPush.Builder settingsBuilder;

    IndicatorPushTask(IndicatorSyncer owner, Settings.SetIndicatorDataPush.Builder settingsBuilder, int maxRetries, BleTaskContext context, boolean silent) {
        super(maxRetries, context, silent);
        this.owner = owner;
        this.settingsBuilder = settingsBuilder;
    }

    public static final void notifyResult(IndicatorPushTask indicatorPushTask, boolean success) {
        indicatorPushTask.publishResult(success);
    }

    @Override // com.zalvelio.sportwatch.ble.util.RetryTask
    protected void doWork() {
        // build() runs on every attempt, so each retry sends whatever the builder holds at that
        // moment.
        BluetoothLERequest.sendIndicatorData(this.settingsBuilder.build(), new IndicatorPushCallback(this));
    }
}
