// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Outcome of a connect WatchManager asked for.
package watch.sdk.core;

import app.userinfo.LogUtil;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import watch.sdk.core.listener.ble.ConnectCallback;
import watch.sdk.core.listener.ble.DataCallback;

final class ConnectResponse implements BleConnectResponse {
    private final WatchManager manager;
    private final String mnf;
    private final String mac;
    private final DataCallback dataCallback;
    private final ConnectCallback connectCallback;

    ConnectResponse(WatchManager manager, String mnf, String mac, DataCallback dataCallback, ConnectCallback connectCallback) {
        this.manager = manager;
        this.mnf = mnf;
        this.mac = mac;
        this.dataCallback = dataCallback;
        this.connectCallback = connectCallback;
    }

    /** Reports the connect; the notifications of a band that did not connect cannot open. */
    @Override
    public void onResponse(int code) {
        LogUtil.info("connect " + mac + " (" + mnf + ") code=" + code);
        connectCallback.onConnectState(code, null, manager.isOadModel);
        if (code != 0) {
            dataCallback.onNotifyState(code);
        }
    }
}
