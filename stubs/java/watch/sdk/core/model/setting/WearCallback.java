// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Wear detection setting.
package watch.sdk.core.model.setting;

public class WearCallback {
    private boolean open;

    public WearCallback() {
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        return "WearCallback{" + open + "}";
    }
}
