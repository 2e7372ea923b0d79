/*
 * Ignores both the result code and the value and only calls the session's wakeWaiter, so a failure
 * here never reaches session.fail.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class CompletionCallback implements ResultCallback<Boolean> {
    final DeviceSyncer session;

    CompletionCallback(DeviceSyncer session) {
        this.session = session;
    }

    @Override
    public void onCallback(int result, Boolean value) {
        session.wakeWaiter();
    }
}
