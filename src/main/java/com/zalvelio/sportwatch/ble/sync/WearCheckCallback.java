/*
 * Only wakes the Bpm017Syncer waiting in requestStopIfWorn; the error code and reply change
 * nothing.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class WearCheckCallback implements ResultCallback<Boolean> {
    final Bpm017Syncer owner;

    WearCheckCallback(Bpm017Syncer owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int errorCode, Boolean response) {
        owner.wakeWaiter();
    }
}
