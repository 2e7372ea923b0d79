/*
 * On success it replaces the contents of the owner's stepList with the result; on an error it
 * marks a single failure and leaves the list as it was. It calls wakeWaiter in both cases.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.filestep.FileStepSummary;

import java.util.List;

class ScaleHistoryCallback implements ResultCallback<List<FileStepSummary>> {
    final DeviceSyncer owner;

    ScaleHistoryCallback(DeviceSyncer owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int errorCode, List<FileStepSummary> result) {
        if (errorCode == 0) {
            owner.stepList.clear();
            owner.stepList.addAll(result);
        } else {
            owner.markSingleFail();
        }
        owner.wakeWaiter();
    }
}
