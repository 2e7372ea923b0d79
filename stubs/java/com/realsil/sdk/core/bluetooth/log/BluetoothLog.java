// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// Log of the Bluetooth links.
package com.realsil.sdk.core.bluetooth.log;

import android.bluetooth.BluetoothGatt;
import sdk.core.support.log.util.Logger;

public final class BluetoothLog {
    private BluetoothLog() {
    }

    /** Logs the state of a GATT link. */
    public static void updateGattState(BluetoothGatt gatt) {
        Logger.debug("gatt: " + (gatt == null ? "null" : gatt.getDevice()));
    }
}
