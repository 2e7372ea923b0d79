// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// An update protocol over GATT.
package com.realsil.sdk.dfu.protocol;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import sdk.core.support.log.util.Logger;

public abstract class DfuProtocol {
    protected String address;
    protected BluetoothGatt gatt;

    public void init(String address, BluetoothGatt gatt, BluetoothGattService otaService, BluetoothGattService dfuService, ProtocolCallback callback) {
        this.address = address;
        this.gatt = gatt;
    }

    /** The stand-in sends no update; starting only logs. */
    public void start() {
        Logger.info(getClass().getSimpleName() + " start " + address);
    }

    public interface ProtocolCallback {
    }
}
