// Stand-in for a frame parser of the band SDK that WatchManager is built on; no registry serves it.
// The band's frame layout of this data is not known here, and the stand-in band sends no frames: reads
// go out through BaseParser and fail as no band is connected, and parse keeps the listener but decodes nothing.
// Sleep records.
package app.device.response;

import com.inuker.bluetooth.library.BluetoothClient;
import watch.sdk.core.BaseParser;
import watch.sdk.core.listener.ble.OperationCallback;
import watch.sdk.core.listener.data.SleepListener;
import watch.sdk.core.model.setting.SleepReadOptions;

public class SleepParser extends BaseParser {
    private SleepListener listener;

    public void parse(byte[] value, SleepListener listener) {
        this.listener = listener;
        parse(value);
    }

    public void read(BluetoothClient client, String mac, OperationCallback callback, SleepReadOptions options) {
        send(client, mac, callback);
    }

    private boolean icHealth;

    /** Whether the band writes its sleep records in the IC health layout. */
    public void setICHealth(boolean icHealth) {
        this.icHealth = icHealth;
    }
}
