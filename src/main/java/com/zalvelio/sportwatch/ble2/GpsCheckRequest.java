/*
 * Boolean-result request for commands whose failure may come from GPS state. It packs its own
 * arguments and writes Floats as type_float. When a reply's status is -1, it either notifies the
 * GpsStatusListener or reports false to the callback, depending on the gps_status extra.
 */
package com.zalvelio.sportwatch.ble2;

import android.content.Intent;
import android.os.Parcelable;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble2.BleRequestProxy.GpsStatusListener;

import java.io.Serializable;

final class GpsCheckRequest extends BroadcastRequest {
    final GpsStatusListener gpsListener;
    final ResultCallback<Boolean> callback;
    final Object[] args;

    GpsCheckRequest(String key, GpsStatusListener gpsListener,
                    ResultCallback<Boolean> callback, Object[] args) {
        super(key);
        this.gpsListener = gpsListener;
        this.callback = callback;
        this.args = args;
    }

    @Override
    void onResult(Intent intent) {
        int status = intent.getIntExtra("callback_status", -1);
        // When gps_status is true only the listener is told and the callback never fires; if the
        // listener is null, nobody is notified.
        if (status == -1) {
            // a failed request may be caused by GPS being off; let the listener handle that case
            Boolean needOpenGps = intent.getBooleanExtra("gps_status", false);
            if (needOpenGps) {
                if (gpsListener != null) gpsListener.onGpsStatus();
            } else if (callback != null) {
                callback.onCallback(status, false);
            }
        } else {
            Boolean isSuccess = intent.getBooleanExtra("type_boolean", false);
            if (callback != null) callback.onCallback(status, isSuccess);
        }
    }

    @Override
    void fillIntent(Intent intent) {
        // Unlike putExtras, every String overwrites type_String and every Integer after the first
        // overwrites type_int1, so at most one string and two ints survive. Float is tested before
        // Serializable, so kmCheckin from setAutoKmCheckin lands in type_float.
        int intCount = 0;
        for (Object o : args) {
            if (o instanceof String) {
                intent.putExtra("type_String", (String) o);
            } else if (o instanceof Boolean) {
                intent.putExtra("type_boolean", (Boolean) o);
            } else if (o instanceof Integer) {
                if (intCount == 0) {
                    intent.putExtra("type_int", (Integer) o);
                } else {
                    intent.putExtra("type_int1", (Integer) o);
                }
                intCount++;
            } else if (o instanceof Float) {
                intent.putExtra("type_float", (Float) o);
            } else if (o instanceof Parcelable) {
                intent.putExtra("type_Parcel", (Parcelable) o);
            } else if (o instanceof Serializable) {
                intent.putExtra("type_Serializable", (Serializable) o);
            }
        }
    }
}
