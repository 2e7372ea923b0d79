/*
 * A result callback that passes the returned code to SettingCellBleProxy.showSyncResult only when
 * the proxy reports enabled and this callback was built with enabled true. Otherwise the result is
 * dropped.
 */
package com.zalvelio.sportwatch.ble2;

import android.content.Context;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class ContextCallback<T> implements ResultCallback<Boolean> {
    final boolean enabled;
    final Context context;

    ContextCallback(boolean enabled, Context context) {
        this.enabled = enabled;
        this.context = context;
    }

    @Override
    public final void onCallback(int code, Boolean state) {
    	if (SettingCellBleProxy.INSTANCE.getEnabled() && enabled) {
    		SettingCellBleProxy.INSTANCE.showSyncResult(code, context);
        }
    }
}
