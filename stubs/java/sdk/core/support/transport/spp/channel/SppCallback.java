// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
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
