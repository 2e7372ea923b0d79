/*
 * Base for requests sent by broadcast and matched to their reply by a key; subclasses add extras
 * in fillIntent and handle the reply in onResult.
 */
package com.zalvelio.sportwatch.ble2;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.cyrorio.lib.base.app.LibAppHelper;

public abstract class BroadcastRequest {
    private String key;

    public BroadcastRequest(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    abstract void onResult(Intent intent);

    /**
     * The key goes out as "request_key"; fillIntent runs before the package is set and the
     * broadcast is sent to this app only.
     */
    public void send() {
        Intent intent = new Intent(BleServiceActions.ACTION_REQUEST);
        intent.putExtra("request_key", key);
        fillIntent(intent);
        intent.setPackage(LibAppHelper.getApplicationNonNull().getPackageName());
        LibAppHelper.getApplicationNonNull().sendBroadcast(intent);
    }

    abstract void fillIntent(Intent intent);
}
