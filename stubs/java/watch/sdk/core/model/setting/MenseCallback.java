// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Menstrual setting: the status, period length, cycle length and the last start day.
package watch.sdk.core.model.setting;

import com.veepoo.protocol.model.enums.EWomenStatus;
import com.veepoo.protocol.model.datas.Y;

public class MenseCallback {
    private EWomenStatus status;
    private int menesLength;
    private int menesInterval;
    private Y lastMenesDay;

    public MenseCallback(EWomenStatus status, int menesLength, int menesInterval, Y lastMenesDay) {
        this.status = status;
        this.menesLength = menesLength;
        this.menesInterval = menesInterval;
        this.lastMenesDay = lastMenesDay;
    }

    @Override
    public String toString() {
        return "MenseCallback{" + status + ", " + menesLength + ", " + menesInterval + ", " + lastMenesDay + "}";
    }
}
