/*
 * Reports whether HeartRateSyncer's monitor request succeeded, passing true to publishResult only
 * for status 0; the returned Boolean is not read.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

/**
 * 心率设置时间间隔的回调
 */
class HeartRateIntervalCallback implements ResultCallback<Boolean> {
    final HeartRateSyncer owner;
    
    HeartRateIntervalCallback(HeartRateSyncer owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int status, Boolean aBoolean) {
        owner.publishResult(status == 0);
    }
}
