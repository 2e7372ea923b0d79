/*
 * Generic reply adapter that publishes success to any RetryTask when the result code is 0,
 * ignoring the Boolean payload.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class SyncResultCallback implements ResultCallback<Boolean>{
    final RetryTask task;

    SyncResultCallback(RetryTask resultSyncTask) {
        this.task = resultSyncTask;
    }

    @Override
    public void onCallback(int code, Boolean result) {
        task.publishResult(code == 0);
    }
}
