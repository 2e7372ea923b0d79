/*
 * Turns a command reply into the task's outcome: result 0 is published to HistoryCommandTask as
 * success and any other code as failure, while the Boolean is never read.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class HistoryCommandCallback implements ResultCallback<Boolean> {
    final HistoryCommandTask task;

    HistoryCommandCallback(HistoryCommandTask task) {
        this.task = task;
    }

    @Override
    public void onCallback(int result, Boolean value) {
        task.publishResult(result == 0);
    }
}
