// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Listener WatchManager sets for the password data after a check.
package watch.sdk.core;

import watch.sdk.core.event.callback.Listener;

final class PwdDataListener implements Listener {
    private final WatchManager manager;

    PwdDataListener(WatchManager manager) {
        this.manager = manager;
    }
}
