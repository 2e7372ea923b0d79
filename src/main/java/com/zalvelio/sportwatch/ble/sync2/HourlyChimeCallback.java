/*
 * Passes the outcome of HourlyChimeSyncer's request to its publishResult as true only for status
 * 0; the Boolean argument is not read.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

/**
 * 设置整点报时回调
 */
class HourlyChimeCallback implements ResultCallback<Boolean> {
    final HourlyChimeSyncer owner;

    HourlyChimeCallback(HourlyChimeSyncer owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCallback(int status, Boolean aBoolean) {
        owner.publishResult(status == 0);
    }
}
