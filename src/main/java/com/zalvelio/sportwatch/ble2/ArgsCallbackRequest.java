/*
 * Request that sends its stored argument array with the outgoing broadcast and passes the reply's
 * status and string value to a ResultCallback.
 */
package com.zalvelio.sportwatch.ble2;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class ArgsCallbackRequest extends BroadcastRequest {
    final ResultCallback callback;
    final Object[] args;

    ArgsCallbackRequest(String key, ResultCallback resultCallback, Object[] args) {
        super(key);
        this.callback = resultCallback;
        this.args = args;
    }

    @Override
    void onResult(Intent intent) {
        // A reply without a status reads as -1 and one without a string gives null; with no
        // callback the reply is dropped.
        int status = intent.getIntExtra("callback_status", -1);
        String value = intent.getStringExtra("type_String");
        ResultCallback resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.onCallback(status, value);
        }
    }

    @Override
    void fillIntent(Intent intent) {
        // Adds each element of args as an intent extra through BleRequestProxy.putExtras.
        BleRequestProxy.putExtras(intent, args);
    }
}
