/*
 * Turns a weather send's result code into success or failure for PrimarySendTask; only code 0
 * counts as success.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class PrimarySendCallback<T> implements ResultCallback<Boolean> {
    final PrimarySendTask task;

    PrimarySendCallback(PrimarySendTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onCallback(int code, Boolean callbackObj) {
        PrimarySendTask.notifyResult(task, code == 0);
    }
}
