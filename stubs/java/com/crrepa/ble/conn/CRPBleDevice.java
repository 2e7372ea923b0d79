// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// A band at an address. No band answers here, so it is never connected.
package com.crrepa.ble.conn;

import android.content.Context;

public class CRPBleDevice {
    private final Context context;
    private final String address;
    private CRPBleConnection connection;

    public CRPBleDevice(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /** Starts a connect attempt; its outcome goes to the connection's state listener. */
    public CRPBleConnection connect() {
        connection = new CRPBleConnection(address);
        return connection;
    }

    public void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    @Override
    public String toString() {
        return "CRPBleDevice{" + address + "}";
    }
}
