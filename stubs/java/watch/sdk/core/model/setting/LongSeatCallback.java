// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Sedentary reminder setting: the time window, the threshold in minutes and whether it is on.
package watch.sdk.core.model.setting;

public class LongSeatCallback {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int threshold;
    private boolean open;

    public LongSeatCallback(int startHour, int startMinute, int endHour, int endMinute, int threshold, boolean open) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.threshold = threshold;
        this.open = open;
    }

    @Override
    public String toString() {
        return "LongSeatCallback{" + startHour + ", " + startMinute + ", " + endHour + ", " + endMinute + ", " + threshold + ", " + open + "}";
    }
}
