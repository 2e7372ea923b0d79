// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Alarm replies of the older bands.
package watch.sdk.core.event.listener;

import watch.sdk.core.event.callback.Listener;
import com.veepoo.protocol.model.datas.b_2;

public interface AlarmListener extends Listener {
    void onAlarmResult(b_2 alarmData);
}
