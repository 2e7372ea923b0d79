/*
 * Turns the reply to the sex command into a pass or fail for its SexSyncTask: error code 0 is
 * success and any other code is failure, while the Boolean payload is ignored.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class SexSyncCallback implements ResultCallback<Boolean> {
    final SexSyncTask owner;

    SexSyncCallback(SexSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int errorCode, Boolean response) {
        owner.publishResult(errorCode == 0);
    }
}
