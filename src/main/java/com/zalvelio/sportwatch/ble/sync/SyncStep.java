package com.zalvelio.sportwatch.ble.sync;

/**
 * One stage of a sync, with progress and a retry count.
 */
public interface SyncStep {
    void start();

    void stop();

    void onFinished(boolean success);

    int getProgress();

    int getRetryCount();
}
