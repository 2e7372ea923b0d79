/*
 * Stores one hour's reply in the owner's hourData under the hour as a decimal string. On an error
 * it marks a single failure and sets aborted, which ends that day's read. It calls wakeWaiter in
 * both cases.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;

class HourDataCallback implements ResultCallback<TransferState> {
    final Bpm017Syncer owner;
    final int hour;

    HourDataCallback(Bpm017Syncer owner, int hour) {
        this.owner = owner;
        this.hour = hour;
    }

    @Override
    public void onCallback(int errorCode, TransferState result) {
        if (errorCode == 0) {
            owner.hourData.put(String.valueOf(hour), result);
        } else {
            owner.markSingleFail();
            owner.aborted = true;
        }
        owner.wakeWaiter();
    }
}
