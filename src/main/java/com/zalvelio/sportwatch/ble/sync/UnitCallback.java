/*
 * Publishes true to the owning UnitSetTask only when errorCode is 0; the Boolean response does not
 * affect the result.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class UnitCallback implements ResultCallback<Boolean> {
    final UnitSetTask owner;

    UnitCallback(UnitSetTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int errorCode, Boolean response) {
        owner.publishResult(errorCode == 0);
    }
}
