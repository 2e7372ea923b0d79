// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// ECG records read by id.
package watch.sdk.core.event.listener;

import watch.sdk.core.event.callback.Listener;
import com.veepoo.protocol.model.datas.p;
import java.util.List;

public interface EcgResultListener extends Listener {
    void onEcgResultList(List<p> results);
}
