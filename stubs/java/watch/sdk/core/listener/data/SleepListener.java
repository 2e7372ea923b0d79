// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Sleep records.
package watch.sdk.core.listener.data;

import watch.sdk.core.event.callback.Listener;
import com.veepoo.protocol.model.datas.P;

public interface SleepListener extends Listener {
    void onSleepData(P sleep);
}
