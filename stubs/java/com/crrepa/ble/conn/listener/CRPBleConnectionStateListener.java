// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Link state changes: 0 disconnected, 1 connecting, 2 connected.
package com.crrepa.ble.conn.listener;

public interface CRPBleConnectionStateListener {
    void onConnectionStateChange(int newState);
}
