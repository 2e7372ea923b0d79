// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// Updates a USB target over GATT.
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothGatt;

public class UsbGattDfuAdapter extends DfuAdapter {
    private BluetoothGatt gatt;

    /** Starts looking for the services of the linked target; false with no link. */
    public static boolean startDiscoverServices(UsbGattDfuAdapter adapter) {
        if (adapter.gatt == null) {
            return false;
        }
        adapter.updateState(519);
        return adapter.gatt.discoverServices();
    }
}
