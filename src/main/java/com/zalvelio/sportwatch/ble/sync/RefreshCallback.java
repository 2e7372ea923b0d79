/*
 * Ignores the result and the Boolean and only calls the session's wakeWaiter, so a failed refresh
 * is never reported as a failure.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class RefreshCallback implements ResultCallback<Boolean> {
    final DeviceSyncer session;

    RefreshCallback(DeviceSyncer session) {
        this.session = session;
    }

    @Override
    public void onCallback(int result, Boolean state) {
        session.wakeWaiter();
    }
}
