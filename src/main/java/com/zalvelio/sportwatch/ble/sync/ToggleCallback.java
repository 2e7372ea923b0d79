package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class ToggleCallback implements ResultCallback<Boolean> {
    final ToggleTask owner;

    ToggleCallback(ToggleTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int errorCode, Boolean response) {
        owner.publishResult(errorCode == 0);
    }
}
