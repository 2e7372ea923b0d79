// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Outcome of writing one command: 0 written, else failed.
package watch.sdk.core.listener.ble;

import com.inuker.bluetooth.library.a.c.f;

public interface OperationCallback extends f {
    @Override
    void onResponse(int code);
}
