// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Record of the device info upload.
package watch.sdk.core.listener.base;

public interface Logger {
    void append(String text);

    void save(String record);

    void clear();
}
