// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// Progress of an update over USB.
package com.realsil.sdk.dfu.usb;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

public class UsbProgressCallback {
    public void onStateChanged(int state, Throughput throughput) {
    }

    public void onProgressChanged(DfuProgressInfo info, Throughput throughput) {
    }

    public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
    }

    public void onError(int status) {
    }
}
