// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Battery level reply: a() is the level in quarters.
package watch.sdk.core.listener.data;

import watch.sdk.core.model.data.StatusData;
import watch.sdk.core.event.callback.Listener;

public interface BatterySetting extends Listener {
    void onDataChange(StatusData<Integer> batteryData);
}
