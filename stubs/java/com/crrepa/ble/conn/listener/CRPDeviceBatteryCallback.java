// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Answer to a battery query (percent).
package com.crrepa.ble.conn.listener;

public interface CRPDeviceBatteryCallback {
    void onDeviceBattery(int battery);
}
