/*
 * Turns USB transfer events into adapter messages, each sent after the super call: 1 for state, 2
 * for target info, 3 for progress and 5 for errors.
 */
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.usb.UsbProgressCallback;

/**
 * The data transform progress callback.<br>
 */
public class UsbDfuProgressCallback extends UsbProgressCallback {
    public final UsbDfuAdapter usbAdapter;

    public UsbDfuProgressCallback(UsbDfuAdapter adapter) {
        this.usbAdapter = adapter;
    }

    @Override
    public void onStateChanged(int progress, Throughput throughput) {
        super.onStateChanged(progress, throughput);
        // The state is stored before the processing flag is derived from it; for example, 0x205 &
        // 0x200 is 512, giving true, while 0x102 gives false.
        UsbDfuAdapter.setDfuState(usbAdapter, progress);
        // bit 0x200 marks the processing states
        UsbDfuAdapter.setProcessing(usbAdapter, (UsbDfuAdapter.getDfuState(usbAdapter) & 0x200) == 512);
        usbAdapter.sendMessage(1, Integer.valueOf(progress));
    }

    @Override
    public void onProgressChanged(DfuProgressInfo info, Throughput throughput) {
        super.onProgressChanged(info, throughput);

        usbAdapter.sendMessage(3, info);
    }

    @Override
    public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
        super.onTargetInfoChanged(deviceInfo);

        usbAdapter.sendMessage(2, deviceInfo);
    }

    @Override
    public void onError(int status) {
        super.onError(status);

        // An error clears the processing flag before message 5 carries the status.
        UsbDfuAdapter.setProcessing(usbAdapter, false);
        usbAdapter.sendMessage(5, Integer.valueOf(status));
    }
}
