// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// History reader of the older bands.
package watch.sdk.core.listener.data;

import com.veepoo.protocol.model.datas.H;

public interface BatteryOriginListener extends OriginReadRequest {
    void onHealthData(H health);
}
