// Stand-in for a frame parser of the band SDK that WatchManager is built on; no registry serves it.
// The band's frame layout of this data is not known here, and the stand-in band sends no frames: reads
// go out through BaseParser and fail as no band is connected, and parse keeps the listener but decodes nothing.
// History of protocol version 3 bands.
package app.device.response;

import com.inuker.bluetooth.library.BluetoothClient;
import watch.sdk.core.BaseParser;
import watch.sdk.core.listener.ble.OperationCallback;
import watch.sdk.core.listener.data.Origin3Listener;
import watch.sdk.core.model.setting.OriginReadOptions;

public class Origin3Parser extends BaseParser {
    private Origin3Listener listener;

    public void parse(byte[] value, Origin3Listener listener) {
        this.listener = listener;
        parse(value);
    }

    public void read(BluetoothClient client, String mac, OperationCallback callback, OriginReadOptions options, boolean returnAllSpo2h, boolean returnHrv) {
        send(client, mac, callback);
    }
}
