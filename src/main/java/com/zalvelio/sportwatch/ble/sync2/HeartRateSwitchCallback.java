/*
 * Turns the status of HeartRateSyncer's switch request into its publishResult argument, true only
 * when the status is 0, with the returned Boolean unused.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

/**
 * 心率设置开关的回调
 */
class HeartRateSwitchCallback implements ResultCallback<Boolean> {

    final HeartRateSyncer owner;

    HeartRateSwitchCallback(HeartRateSyncer owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int status, Boolean aBoolean) {
        owner.publishResult(status == 0);
    }
}
