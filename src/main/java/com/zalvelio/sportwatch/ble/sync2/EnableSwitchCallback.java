/*
 * Passes the reply to the indicator-switch-on request to EnableSwitchTask, counting status 0 as
 * success and ignoring the Boolean payload.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class EnableSwitchCallback<T> implements ResultCallback<Boolean> {
    final EnableSwitchTask owner;

    EnableSwitchCallback(EnableSwitchTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallback(int status, Boolean result) {
        EnableSwitchTask.notifyResult(owner, status == 0);
    }
}
