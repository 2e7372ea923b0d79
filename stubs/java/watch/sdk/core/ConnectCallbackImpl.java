// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Default write callback of WatchManager: logs the outcome.
package watch.sdk.core;

import app.userinfo.LogUtil;
import watch.sdk.core.listener.ble.OperationCallback;

final class ConnectCallbackImpl implements OperationCallback {
    private final WatchManager manager;

    ConnectCallbackImpl(WatchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(int code) {
        LogUtil.info("write response code=" + code + ", mac=" + manager.deviceMac);
    }
}
