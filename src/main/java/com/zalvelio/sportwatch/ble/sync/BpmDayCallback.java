/*
 * Handles one day's summary reply. On success it pairs the transfer result with the requested
 * BpmDayInfo and appends it to the owner's bpmDays; on an error it marks a single failure. In both
 * cases it calls wakeWaiter, so the waitForResponse in initLogger returns.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.EntityPair;
import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;

class BpmDayCallback implements ResultCallback<TransferState> {
    final Bpm017Syncer owner;
    final BpmDayInfo bpmDay;

    BpmDayCallback(Bpm017Syncer owner, BpmDayInfo bpmDay) {
        this.owner = owner;
        this.bpmDay = bpmDay;
    }

    @Override
    public void onCallback(int errorCode, TransferState result) {
        if (errorCode == 0) {
            owner.bpmDays.add(new EntityPair(result, bpmDay));
        } else {
            owner.markSingleFail();
        }
        owner.wakeWaiter();
    }
}
