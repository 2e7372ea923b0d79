package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

/**
 * Reports success to the task only for result code 0.
 */
class SyncResultCallback implements ResultCallback<Boolean>{
    final ResultSyncTask task;

    SyncResultCallback(ResultSyncTask resultSyncTask) {
        this.task = resultSyncTask;
    }

    @Override
    public void onCallback(int i, Boolean result) {
        task.publishResult(i == 0);
    }
}
