// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// One reply of the band: a status or a value.
package watch.sdk.core.model.data;

public class StatusData<T> {
    private final T value;

    public StatusData(T value) {
        this.value = value;
    }

    /** The status (or value) the band answered. */
    public T a() {
        return value;
    }

    @Override
    public String toString() {
        return "StatusData{" + value + "}";
    }
}
