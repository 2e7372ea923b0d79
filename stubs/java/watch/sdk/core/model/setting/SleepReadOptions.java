// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Which days of sleep records to read.
package watch.sdk.core.model.setting;

public class SleepReadOptions {
    private int readDay;
    private boolean readOneDay;
    private int currentDay;

    public SleepReadOptions(int readDay, boolean readOneDay, int currentDay) {
        this.readDay = readDay;
        this.readOneDay = readOneDay;
        this.currentDay = currentDay;
    }

    @Override
    public String toString() {
        return "SleepReadOptions{" + readDay + ", " + readOneDay + ", " + currentDay + "}";
    }
}
