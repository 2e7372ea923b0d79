/*
 * Forwards each Message it receives, unchanged, to the handleMessage method of the UsbDfuAdapter
 * given at construction.
 */
package com.realsil.sdk.dfu.utils;

import android.os.Message;

public class UsbDfuMessageHandler implements UsbDfuAdapter.MessageCallback {
    public final UsbDfuAdapter usbAdapter;

    public UsbDfuMessageHandler(UsbDfuAdapter usbAdapter) {
        this.usbAdapter = usbAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        usbAdapter.handleMessage(msg);
    }
}
