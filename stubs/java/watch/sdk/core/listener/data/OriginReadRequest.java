// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// A read of the band's stored history: progress from 0 to 1, then complete.
package watch.sdk.core.listener.data;

import watch.sdk.core.event.callback.Listener;

public interface OriginReadRequest extends Listener {
    void onReadOriginProgress(float progress);

    void onReadOriginComplete();
}
