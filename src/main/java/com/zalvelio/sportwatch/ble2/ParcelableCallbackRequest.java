/*
 * Request with no extras whose reply carries a Parcelable result, passed with its status to a
 * ResultCallback.
 */
package com.zalvelio.sportwatch.ble2;

import android.content.Intent;
import android.os.Parcelable;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class ParcelableCallbackRequest extends BroadcastRequest {
    final ResultCallback callback;

    ParcelableCallbackRequest(String key, ResultCallback resultCallback) {
        super(key);
        this.callback = resultCallback;
    }

    @Override
    void onResult(Intent intent) {
        int status = intent.getIntExtra("callback_status", -1);
        // A missing "type_Parcel" extra gives null, and a missing status gives -1; a null callback
        // drops the reply.
        Parcelable value = intent.getParcelableExtra("type_Parcel");
        ResultCallback resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.onCallback(status, value);
        }
    }

    @Override
    void fillIntent(Intent intent) {
    }
}
