// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Keeps the record of the last device info upload of a band.
package watch.sdk.core;

import app.userinfo.LogUtil;
import com.veepoo.protocol.model.datas.PwdData;
import watch.sdk.core.listener.base.Logger;
import watch.sdk.core.store.PreferenceStore;

final class DeviceInfoUploaderListener implements Logger {
    private final WatchManager manager;
    private final PwdData pwdData;

    DeviceInfoUploaderListener(WatchManager manager, PwdData pwdData) {
        this.manager = manager;
        this.pwdData = pwdData;
    }

    private String key() {
        return pwdData.getDeviceId() + "";
    }

    @Override
    public void append(String text) {
        LogUtil.info("upload params: " + text);
    }

    /** Keeps the upload record under the band's device id, where WatchManager reads it back. */
    @Override
    public void save(String record) {
        PreferenceStore.getInstance(WatchManager.context).setValue(key(), record);
    }

    @Override
    public void clear() {
        PreferenceStore.getInstance(WatchManager.context).setValue(key(), "");
    }
}
