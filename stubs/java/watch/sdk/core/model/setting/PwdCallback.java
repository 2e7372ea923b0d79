// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Outcome of the password check, for callers that want it.
package watch.sdk.core.model.setting;

public interface PwdCallback {
    void onPwdResult(int code);
}
