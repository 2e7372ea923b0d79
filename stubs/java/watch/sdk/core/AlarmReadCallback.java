// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Takes the alarms read from the band.
package watch.sdk.core;

import app.userinfo.AlarmStorage;
import java.util.List;
import watch.sdk.core.model.setting.AlarmEntry;

public final class AlarmReadCallback {
    private final WatchManager manager;

    AlarmReadCallback(WatchManager manager) {
        this.manager = manager;
    }

    /** Replaces the stored alarms of the band with the ones it holds. */
    public void onAlarmsRead(List<AlarmEntry> alarms) {
        AlarmStorage storage = AlarmStorage.getInstance(WatchManager.context);
        storage.removeAllForAddress(manager.deviceMac);
        for (AlarmEntry alarm : alarms) {
            storage.addAlarm(alarm);
        }
    }
}
