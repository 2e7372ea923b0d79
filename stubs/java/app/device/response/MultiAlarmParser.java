// Stand-in for a frame parser of the band SDK that WatchManager is built on; no registry serves it.
// The band's frame layout of this data is not known here, and the stand-in band sends no frames: reads
// go out through BaseParser and fail as no band is connected, and parse keeps the listener but decodes nothing.
// Alarm list of the bands with several alarms.
package app.device.response;

import android.content.Context;
import com.inuker.bluetooth.library.BluetoothClient;
import java.util.List;
import watch.sdk.core.AlarmReadCallback;
import watch.sdk.core.BaseParser;
import watch.sdk.core.listener.ble.OperationCallback;
import watch.sdk.core.listener.data.MultiAlarmListener;
import watch.sdk.core.model.setting.AlarmEntry;

public class MultiAlarmParser extends BaseParser {
    private MultiAlarmListener listener;

    public void parse(String mac, Context context, MultiAlarmListener listener, byte[] value) {
        this.address = mac;
        this.listener = listener;
        parse(value);
    }

    /** Reads the band's alarms; the stored ones go along to tell which changed. */
    public void readAlarms(BluetoothClient client, String mac, OperationCallback callback, List<AlarmEntry> storedAlarms, AlarmReadCallback readCallback) {
        send(client, mac, callback);
    }

    public void writeAlarm(BluetoothClient client, String mac, OperationCallback callback, AlarmEntry alarm) {
        send(client, mac, callback);
    }
}
