// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Reads the band's history from one day index and hands what it reads to the caller's listener.
package watch.sdk.core;

import com.veepoo.protocol.model.datas.H;
import com.veepoo.protocol.model.datas.P;
import watch.sdk.core.listener.data.BatteryOriginListener;
import watch.sdk.core.listener.data.DeviceDataListener;
import watch.sdk.core.listener.data.Origin3Listener;

final class IndexedDataReader implements Origin3Listener, BatteryOriginListener {
    private final WatchManager manager;
    private final DeviceDataListener listener;
    private final int index;

    IndexedDataReader(WatchManager manager, DeviceDataListener listener, int index) {
        this.manager = manager;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onHealthData(H health) {
        listener.onHealthData(health);
    }

    @Override
    public void onSleepData(P sleep) {
        listener.onSleepData(sleep);
    }

    @Override
    public void onReadOriginProgress(float progress) {
        listener.onProgress(progress);
    }

    @Override
    public void onReadOriginComplete() {
        listener.onFinish();
    }
}
