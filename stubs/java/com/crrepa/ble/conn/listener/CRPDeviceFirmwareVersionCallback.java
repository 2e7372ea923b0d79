// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Answer to a firmware-version query.
package com.crrepa.ble.conn.listener;

public interface CRPDeviceFirmwareVersionCallback {
    void onDeviceFirmwareVersion(String version);
}
