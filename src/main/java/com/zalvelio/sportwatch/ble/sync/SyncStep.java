/*
 * Contract for one sync stage: run, stop, completion, progress and retry count.
 */
package com.zalvelio.sportwatch.ble.sync;

public interface SyncStep {
    void stop();

    void sync();

    void onFinished(boolean success);

    int getProgress();

    int getRetryCount();
}
