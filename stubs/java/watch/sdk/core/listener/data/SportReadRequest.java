// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Today's steps reply.
package watch.sdk.core.listener.data;

import com.veepoo.protocol.model.datas.I;
import watch.sdk.core.event.callback.Listener;

public interface SportReadRequest extends Listener {
    void onSportDataChange(I sportData);
}
