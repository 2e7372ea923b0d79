/*
 * When the result is 0, stores the received step count data on the session as stepSyncHelper, and
 * otherwise marks the session failed.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.filestep.FileStepCountData;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class DataPacketCallback implements ResultCallback<FileStepCountData> {
    final DeviceSyncer session;

    DataPacketCallback(DeviceSyncer session) {
        this.session = session;
    }

    @Override
    public void onCallback(int result, FileStepCountData data) {
        if (result == 0) {
            session.stepSyncHelper = data;
        } else {
            session.fail();
        }
        // This is called on both branches, so the waiter resumes after a failure as well.
        session.wakeWaiter();
    }
}
