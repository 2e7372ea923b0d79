/*
 * A GpsStatusListener that, on a GPS status event, asks SettingCellBleProxy to show its GPS
 * failure toast with the stored context.
 */
package com.zalvelio.sportwatch.ble2;

import android.content.Context;

final class ContextAction implements BleRequestProxy.GpsStatusListener {
    final Context context;

    ContextAction(Context context) {
        this.context = context;
    }

    @Override
    public final void onGpsStatus() {
    	SettingCellBleProxy.INSTANCE.showGpsFailToast(context);
    }
}
