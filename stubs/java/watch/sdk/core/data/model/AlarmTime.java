// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// One alarm of the older bands: its minute of the day and whether it is on.
package watch.sdk.core.data.model;

public class AlarmTime {
    private final int minuteOfDay;
    private final boolean open;

    public AlarmTime(int minuteOfDay, boolean open) {
        this.minuteOfDay = minuteOfDay;
        this.open = open;
    }

    @Override
    public String toString() {
        return "AlarmTime{" + minuteOfDay / 60 + ":" + minuteOfDay % 60 + ", " + open + "}";
    }
}
