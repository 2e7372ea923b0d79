/*
 * Boolean-result request used by BleRequestProxy.submit: putExtras packs its arguments, and its
 * reply is read as a status plus a type_boolean flag.
 */
package com.zalvelio.sportwatch.ble2;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class CallbackRequest extends BroadcastRequest {

    final ResultCallback<Boolean> callback;
    final Object[] args;

    CallbackRequest(String key, ResultCallback<Boolean> callBack, Object[] args) {
        super(key);
        this.callback = callBack;
        this.args = args;
    }

    @Override
    void onResult(Intent intent) {
        // A missing status reads as -1 and a missing flag as false, so an empty reply reaches the
        // callback as (-1, false).
        int status = intent.getIntExtra("callback_status", -1);
        Boolean isSuccess = intent.getBooleanExtra("type_boolean", false);
        if (callback != null) {
            callback.onCallback(status, isSuccess);
        }
    }

    @Override
    void fillIntent(Intent intent) {
        BleRequestProxy.putExtras(intent, args);
    }
}
