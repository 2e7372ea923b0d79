/*
 * Sends one weather request through WeatherSyncRunnable as a retryable task and reports the result
 * through SecondarySendCallback.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

/**
 * Same as PrimarySendTask, but passes 2 instead of 1 to sendWeatherRequest.
 */
public final class SecondarySendTask extends RetryTask {
    final WeatherSyncRunnable sender;
    final boolean flagOne, flagTwo, flagThree;

    SecondarySendTask(WeatherSyncRunnable runnable, boolean flag1, boolean flag2, boolean flag3,
                      int n, BleTaskContext context, boolean flag4) {
        // n and flag4 configure RetryTask; the three flags are stored so every attempt sends the
        // same values.
        super(n, context, flag4);
        sender = runnable;
        flagOne = flag1;
        flagTwo = flag2;
        flagThree = flag3;
    }

    public static final void notifyResult(SecondarySendTask taskObj, boolean result) {
        taskObj.publishResult(result);
    }

    @Override
    protected void doWork() {
        // Each attempt creates a new callback bound to this task.
        sender.sendWeatherRequest(flagOne, flagTwo, flagThree, 2,
                new SecondarySendCallback(this));
    }
}
