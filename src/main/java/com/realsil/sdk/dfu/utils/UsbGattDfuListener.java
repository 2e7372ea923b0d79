/*
 * Holds the UsbGattDfuAdapter it was built for and adds no methods to GattClient.Listener.
 */
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.gatt.GattClient;

/**
 * The ota gatt service state listener.<br>
 */
public class UsbGattDfuListener implements GattClient.Listener {
    public final UsbGattDfuAdapter usbGattAdapter;

    public UsbGattDfuListener(UsbGattDfuAdapter adapter) {
        this.usbGattAdapter = adapter;
    }
}
