/*
 * Sends a weather request through WeatherSyncRunnable as a retryable task and hands it a
 * TertiarySendCallback bound to this task. notifyResult is the static way to publish this task's
 * result.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

public final class FastModeSyncTask extends RetryTask {
    final WeatherSyncRunnable owner;
    final boolean enabled;
    final boolean waitResult;
    final boolean retry;

    FastModeSyncTask(WeatherSyncRunnable owner, boolean enabled, boolean waitResult, boolean retry, int maxRetries, BleTaskContext context, boolean silent) {
        super(maxRetries, context, silent);
        this.owner = owner;
        this.enabled = enabled;
        this.waitResult = waitResult;
        this.retry = retry;
    }

    public static final void notifyResult(FastModeSyncTask task, boolean success) {
        task.publishResult(success);
    }

    @Override
    protected void doWork() {
        // Same call as in NormalModeSyncTask, except that the fourth argument is 4 rather than 0
        // and the callback type differs.
        owner.sendWeatherRequest(this.enabled, this.waitResult, this.retry, 4, new TertiarySendCallback(this));
    }
}
