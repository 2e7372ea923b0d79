/*
 * Hands the result of LostReminderSyncer's request to its publishResult, true only for status 0,
 * without reading the returned Boolean.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

/**
 * 设置丢失回调
 */
class LostReminderCallback implements ResultCallback<Boolean> {

    final LostReminderSyncer owner;

    LostReminderCallback(LostReminderSyncer owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int status, Boolean aBoolean) {
        owner.publishResult(status == 0);
    }
}
