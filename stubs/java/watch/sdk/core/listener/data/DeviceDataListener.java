// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Everything a history read brings, with its progress from 0 to 1.
package watch.sdk.core.listener.data;

import com.veepoo.protocol.model.datas.H;
import com.veepoo.protocol.model.datas.I;
import com.veepoo.protocol.model.datas.P;

public interface DeviceDataListener {
    void onStart();

    void onHealthData(H health);

    void onSportData(I sport);

    void onSleepData(P sleep);

    void onFinish();

    void onProgress(float progress);
}
