/*
 * Passes a weather send's result to SecondarySendTask, with success meaning code 0, so the task's
 * retry handling can act on it.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class SecondarySendCallback<T> implements ResultCallback<Boolean> {
    final SecondarySendTask task;

    SecondarySendCallback(SecondarySendTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onCallback(int code, Boolean callbackObj) {
        SecondarySendTask.notifyResult(task, code == 0);
    }
}
