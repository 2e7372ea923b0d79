/*
 * Publishes true to the owning ModeSetTask only when errorCode is 0; the Boolean response does not
 * affect the result.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class ModeCallback implements ResultCallback<Boolean> {
    final ModeSetTask owner;

    ModeCallback(ModeSetTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int errorCode, Boolean response) {
        owner.publishResult(errorCode == 0);
    }
}
