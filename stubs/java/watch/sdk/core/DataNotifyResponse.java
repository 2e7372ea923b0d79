// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// The band's notifications after a connect.
package watch.sdk.core;

import app.userinfo.BytesUtil;
import app.userinfo.LogUtil;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import java.util.UUID;
import watch.sdk.core.listener.ble.DataCallback;

final class DataNotifyResponse implements BleNotifyResponse {
    private final WatchManager manager;
    private final DataCallback dataCallback;

    DataNotifyResponse(WatchManager manager, DataCallback dataCallback) {
        this.manager = manager;
        this.dataCallback = dataCallback;
    }

    @Override
    public void onNotify(UUID service, UUID character, byte[] value) {
        LogUtil.debug("notify " + manager.deviceMac + " " + character + ": " + BytesUtil.toHexString(value));
    }

    /** Outcome of opening the notifications, passed on to the caller. */
    @Override
    public void onResponse(int code) {
        dataCallback.onNotifyState(code);
    }
}
