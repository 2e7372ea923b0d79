// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Night wrist-turn setting: on or off, its time window and sensitivity.
package watch.sdk.core.model.setting;

import com.veepoo.protocol.model.datas.Y;

public class NightTurnCallback {
    private boolean open;
    private Y startTime;
    private Y endTime;
    private int level;

    public NightTurnCallback(boolean open, Y startTime, Y endTime, int level) {
        this.open = open;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
    }

    @Override
    public String toString() {
        return "NightTurnCallback{" + open + ", " + startTime + ", " + endTime + ", " + level + "}";
    }
}
