/*
 * Reports the start, the progress values and a final success flag of an operation.
 */
package com.zalvelio.sportwatch.ble.progress;

public interface ProgressListener {
    void onFinished(boolean success);

    void onProgress(int progress);

    void onStart();
}
