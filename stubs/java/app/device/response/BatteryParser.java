// Stand-in for a frame parser of the band SDK that WatchManager is built on; no registry serves it.
// The band's frame layout of this data is not known here, and the stand-in band sends no frames: reads
// go out through BaseParser and fail as no band is connected, and parse keeps the listener but decodes nothing.
// History of the older bands.
package app.device.response;

import com.inuker.bluetooth.library.BluetoothClient;
import watch.sdk.core.BaseParser;
import watch.sdk.core.listener.ble.OperationCallback;
import watch.sdk.core.listener.data.BatteryOriginListener;
import watch.sdk.core.model.setting.OriginReadOptions;

public class BatteryParser extends BaseParser {
    private BatteryOriginListener listener;

    public void parse(byte[] value, BatteryOriginListener listener) {
        this.listener = listener;
        parse(value);
    }

    public void read(BluetoothClient client, String mac, OperationCallback callback, OriginReadOptions options) {
        send(client, mac, callback);
    }
}
