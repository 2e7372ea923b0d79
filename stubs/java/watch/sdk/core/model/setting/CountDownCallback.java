// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Count-down setting: its length in seconds and whether it is on.
package watch.sdk.core.model.setting;

public class CountDownCallback {
    private int seconds;
    private boolean open;
    private boolean showOnBand;

    public CountDownCallback(int seconds, boolean open, boolean showOnBand) {
        this.seconds = seconds;
        this.open = open;
        this.showOnBand = showOnBand;
    }

    @Override
    public String toString() {
        return "CountDownCallback{" + seconds + ", " + open + ", " + showOnBand + "}";
    }
}
