/*
 * Sends a weather request through WeatherSyncRunnable as a retryable task, with 0 as the fourth
 * argument, and NormalModeResultCallback publishes the outcome through notifyResult.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

public final class NormalModeSyncTask extends RetryTask {
    final WeatherSyncRunnable owner;
    final boolean enabled;
    final boolean waitResult;
    final boolean retry;

    NormalModeSyncTask(WeatherSyncRunnable owner, boolean enabled, boolean waitResult, boolean retry, int maxRetries, BleTaskContext context, boolean silent) {
        super(maxRetries, context, silent);
        this.owner = owner;
        this.enabled = enabled;
        this.waitResult = waitResult;
        this.retry = retry;
    }

    public static final void notifyResult(NormalModeSyncTask task, boolean success) {
        task.publishResult(success);
    }

    @Override
    protected void doWork() {
        // enabled, waitResult and retry are passed unchanged on every attempt.
        this.owner.sendWeatherRequest(this.enabled, this.waitResult, this.retry, 0, new NormalModeResultCallback(this));
    }
}
