// Stand-in for the Realtek DFU SDK (com.realsil.sdk, sdk.core.support), which no registry serves. Nothing in
// the app starts a Realtek update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// Events of an SPP channel.
package sdk.core.support.transport.spp.channel;

import android.bluetooth.BluetoothDevice;

public class SppCallback {
    public void onConnectionStateChanged(BluetoothDevice device, boolean connected, int event) {
    }

    public void onStatusChanged(int event) {
    }

    public void onFrameReceived(SppFrame frame) {
    }

    public void onPacketReceived(SppPacket packet) {
    }
}
