// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Blood pressure detection setting: on or off, the private-mode pressures, and whether private mode is used.
package watch.sdk.core.model.setting;

public class BpModelCallback {
    private boolean open;
    private int highPressure;
    private int lowPressure;
    private boolean privateMode;

    public BpModelCallback(boolean open, int highPressure, int lowPressure) {
        this.open = open;
        this.highPressure = highPressure;
        this.lowPressure = lowPressure;
    }

    public void setPrivateMode(boolean privateMode) {
        this.privateMode = privateMode;
    }

    @Override
    public String toString() {
        return "BpModelCallback{" + open + ", " + highPressure + ", " + lowPressure + ", " + privateMode + "}";
    }
}
