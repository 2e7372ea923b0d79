// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Hands out the device object for a Bluetooth address.
package com.crrepa.ble;

import android.content.Context;

import com.crrepa.ble.conn.CRPBleDevice;

public class CRPBleClient {
    private final Context context;

    private CRPBleClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CRPBleClient create(Context context) {
        return new CRPBleClient(context);
    }

    public CRPBleDevice getBleDevice(String address) {
        return new CRPBleDevice(context, address);
    }
}
