// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Callback of the disconnect WatchManager asks for when a band fails its check: logs the outcome.
package watch.sdk.core;

import app.userinfo.LogUtil;
import watch.sdk.core.listener.ble.OperationCallback;

final class HttpClient implements OperationCallback {
    private final WatchManager manager;

    HttpClient(WatchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(int code) {
        LogUtil.info("disconnect response code=" + code + ", mac=" + manager.deviceMac);
    }
}
