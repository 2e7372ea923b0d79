/*
 * When the result is 0, puts the received transfer state into the session's bpmDataReader, and
 * otherwise calls the session's fail.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.action.transfer.TransferState;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class DayFileDetailCallback implements ResultCallback<TransferState> {
    final DeviceSyncer session;

    DayFileDetailCallback(DeviceSyncer session) {
        this.session = session;
    }

    @Override
    public void onCallback(int result, TransferState state) {
        if (result == 0) {
            session.bpmDataReader = state;
        } else {
            session.fail();
        }

        // This runs on both branches, so the waiting side resumes after a failure too.
        session.wakeWaiter();
    }
}
