/*
 * Holds the UsbDfuAdapter it was built for and overrides nothing in UsbEventCallback.
 */
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.usb.UsbEventCallback;

public class UsbDfuEventListener extends UsbEventCallback {
    public final UsbDfuAdapter usbAdapter;

    public UsbDfuEventListener(UsbDfuAdapter usbAdapter) {
        this.usbAdapter = usbAdapter;
    }
}
