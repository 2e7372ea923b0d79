/*
 * Handles a FileStepIndex result: code 0 stores it in the syncer's stepData, any other code calls
 * markSingleFail, and both paths call wakeWaiter so the blocked syncer thread resumes.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.filestep.FileStepIndex;

class DeviceInfoCallback implements ResultCallback<FileStepIndex> {

    final DeviceSyncer owner;

    DeviceInfoCallback(DeviceSyncer syncer) {
        owner = syncer;
    }

    @Override
    public void onCallback(int resultCode, FileStepIndex result) {
        if (resultCode == 0) {
            owner.stepData = result;
        } else {
            owner.markSingleFail();
        }
        owner.wakeWaiter();
    }
}
