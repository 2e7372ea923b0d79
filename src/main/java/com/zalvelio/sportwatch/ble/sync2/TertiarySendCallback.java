/*
 * Reports a send result to FastModeSyncTask through its static notifyResult, counting only code 0
 * as success.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class TertiarySendCallback<T> implements ResultCallback<Boolean> {
    final FastModeSyncTask task;

    TertiarySendCallback(FastModeSyncTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onCallback(int code, Boolean callbackObj) {
        FastModeSyncTask.notifyResult(task, code == 0);
    }
}
