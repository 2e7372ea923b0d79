// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Connection state of the band.
package watch.sdk.core.listener.ble;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;

public interface DeviceStateListener extends BleConnectStatusListener {
}
