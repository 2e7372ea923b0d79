// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Outcome of opening the band's notifications: 0 open.
package watch.sdk.core.listener.ble;

public interface DataCallback {
    void onNotifyState(int state);
}
