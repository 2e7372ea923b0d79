/*
 * Request with no extras whose reply carries an int result, passed with its status to a
 * ResultCallback.
 */
package com.zalvelio.sportwatch.ble2;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class IntCallbackRequest extends BroadcastRequest {
    final ResultCallback callback;

    IntCallbackRequest(String key, ResultCallback resultCallback) {
        super(key);
        this.callback = resultCallback;
    }

    @Override
    void onResult(Intent intent) {
        int status = intent.getIntExtra("callback_status", -1);
        // A missing value reads as -1 and is boxed to Integer; a missing status is also -1; a null
        // callback drops the reply.
        Integer value = intent.getIntExtra("type_int", -1);
        ResultCallback resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.onCallback(status, value);
        }
    }

    @Override
    void fillIntent(Intent intent) {
    }
}
