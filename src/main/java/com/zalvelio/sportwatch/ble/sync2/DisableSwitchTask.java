/*
 * Turns the watch's indicator switch off as a retryable BLE task, publishing success when
 * DisableSwitchCallback sees status 0.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

public final class DisableSwitchTask extends RetryTask {
    final IndicatorSyncer owner;

    DisableSwitchTask(IndicatorSyncer owner, int maxRetries, BleTaskContext context, boolean silent) {
        super(maxRetries, context, silent);
        this.owner = owner;
    }

    /**
     * Static bridge that lets DisableSwitchCallback publish this task's result.
     */
    public static final void notifyResult(DisableSwitchTask disableSwitchTask, boolean success) {
        disableSwitchTask.publishResult(success);
    }

    @Override // com.zalvelio.sportwatch.ble.util.RetryTask
    protected void doWork() {
        // Each attempt creates a new callback bound to this task.
        BluetoothLERequest.sendIndicatorSwitch(false, new DisableSwitchCallback(this));
    }
}
