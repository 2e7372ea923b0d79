// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Outcome of a connect: 0 connected; the profile of the band; whether it is in firmware-update mode.
package watch.sdk.core.listener.ble;

public interface ConnectCallback {
    void onConnectState(int code, Object profile, boolean isOadModel);
}
