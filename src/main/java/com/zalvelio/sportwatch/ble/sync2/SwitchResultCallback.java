/*
 * Reports a setting request's outcome to its TimeSettingTask owner through publishResult, where
 * status 0 means success; the Boolean argument is ignored.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

/**
 * 设置结果的回调
 */
class SwitchResultCallback implements ResultCallback<Boolean>{

    final TimeSettingTask owner;

    SwitchResultCallback(TimeSettingTask owner) {
        this.owner = owner;
    }
    @Override
    public void onCallback(int status, Boolean aBoolean) {
        owner.publishResult(status == 0);
    }
}
