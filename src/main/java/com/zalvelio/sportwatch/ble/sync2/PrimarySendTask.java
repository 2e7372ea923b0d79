package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

/**
 * Sends weather through WeatherSyncRunnable using 1 as the fourth argument of sendWeatherRequest.
 */
public final class PrimarySendTask extends RetryTask {
    final WeatherSyncRunnable sender;
    final boolean flagOne, flagTwo, flagThree;

    PrimarySendTask(WeatherSyncRunnable runnable, boolean flag1, boolean flag2, boolean flag3,
                    int n, BleTaskContext context, boolean flag4) {
        // The retry count and flag4 go to RetryTask. The three flags pass to sendWeatherRequest
        // unchanged.
        super(n, context, flag4);
        sender = runnable;
        flagOne = flag1;
        flagTwo = flag2;
        flagThree = flag3;
    }

    public static final void notifyResult(PrimarySendTask taskObj, boolean result) {
        taskObj.publishResult(result);
    }

    @Override
    protected void doWork() {
        sender.sendWeatherRequest(flagOne, flagTwo, flagThree, 1,
                new PrimarySendCallback(this));
    }
}
