// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Screen-on time reply.
package watch.sdk.core.listener.data;

import watch.sdk.core.model.data.StatusData;
import com.veepoo.protocol.model.enums.EScreenLightTime;
import watch.sdk.core.event.callback.Listener;

public interface ScreenLightTimeSetting extends Listener {
    void onDataChange(StatusData<EScreenLightTime> screenLightTimeData);
}
