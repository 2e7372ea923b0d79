// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Workouts recorded in sport mode: a head per workout, then its items.
package watch.sdk.core.listener.data;

import watch.sdk.core.event.callback.Listener;
import com.veepoo.protocol.model.datas.V;
import com.veepoo.protocol.model.datas.W;
import java.util.List;

public interface SportModeListener extends Listener {
    void onReadOriginComplete();

    void onReadOriginProgress(float progress);

    void onHeadChange(V sportModelHeadData);

    void onItemChange(List<W> sportModelItemData);
}
