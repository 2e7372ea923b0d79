// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Which history to read and from which position.
package watch.sdk.core.model.setting;

public class OriginReadOptions {
    private int readDay;
    private int position;
    private boolean readOneDay;
    private int dataType;

    public OriginReadOptions(int readDay, int position, boolean readOneDay, int dataType) {
        this.readDay = readDay;
        this.position = position;
        this.readOneDay = readOneDay;
        this.dataType = dataType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "OriginReadOptions{" + readDay + ", " + position + ", " + readOneDay + ", " + dataType + "}";
    }
}
