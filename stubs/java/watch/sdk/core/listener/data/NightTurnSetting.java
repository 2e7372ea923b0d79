// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Night wrist-turn reply.
package watch.sdk.core.listener.data;

import watch.sdk.core.model.data.StatusData;
import com.veepoo.protocol.model.enums.ENightTurnWristeStatus;
import watch.sdk.core.event.callback.Listener;

public interface NightTurnSetting extends Listener {
    void onDataChange(StatusData<ENightTurnWristeStatus> nightTurnData);
}
