// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Heart-rate alarm setting.
package watch.sdk.core.model.setting;

public class HeartRateWarningCallback {
    private int highRate;
    private int lowRate;
    private boolean open;

    public HeartRateWarningCallback(int highRate, int lowRate, boolean open) {
        this.highRate = highRate;
        this.lowRate = lowRate;
        this.open = open;
    }

    @Override
    public String toString() {
        return "HeartRateWarningCallback{" + highRate + ", " + lowRate + ", " + open + "}";
    }
}
