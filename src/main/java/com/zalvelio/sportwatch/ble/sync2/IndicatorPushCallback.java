/*
 * Passes the reply to an indicator data push to IndicatorPushTask, counting status 0 as success
 * and ignoring the Boolean payload.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class IndicatorPushCallback<T> implements ResultCallback<Boolean> {
    final IndicatorPushTask owner;

    IndicatorPushCallback(IndicatorPushTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallback(int status, Boolean result) {
        IndicatorPushTask.notifyResult(owner, status == 0);
    }
}
