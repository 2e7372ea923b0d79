// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Callback of a request waiting for the link; WatchManager drops it on each connect.
package watch.sdk.core.response;

public interface PendingCallback {
}
