/*
 * Turns the step-pace request's result code into a success flag for AutoSignTask's retry handling;
 * only code 0 counts as success.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class AutoSignCallback implements ResultCallback<Boolean> {

    final AutoSignTask task;

    AutoSignCallback(AutoSignTask task) {
        this.task = task;
    }

    @Override
    public void onCallback(int code, Boolean result) {
        boolean success = (code == 0);
        task.publishResult(success);
    }
}
