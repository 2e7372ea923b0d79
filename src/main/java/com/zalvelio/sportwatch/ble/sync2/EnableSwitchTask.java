/*
 * Turns the watch's indicator switch on as a retryable BLE task, publishing success when
 * EnableSwitchCallback sees status 0.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

public final class EnableSwitchTask extends RetryTask {
    final IndicatorSyncer owner;

    EnableSwitchTask(IndicatorSyncer owner, int maxRetries, BleTaskContext context, boolean silent) {
        super(maxRetries, context, silent);
        this.owner = owner;
    }

    /**
     * Static bridge that lets EnableSwitchCallback publish this task's result.
     */
    public static final void notifyResult(EnableSwitchTask enableSwitchTask, boolean success) {
        enableSwitchTask.publishResult(success);
    }

    @Override // com.zalvelio.sportwatch.ble.util.RetryTask
    protected void doWork() {
        // Each attempt creates a new callback bound to this task.
        BluetoothLERequest.sendIndicatorSwitch(true, new EnableSwitchCallback(this));
    }
}
