// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// The band's GATT service and characteristics.
package watch.sdk.core.constant;

import java.util.UUID;

public final class BleUuid {
    // The band's own UUIDs are not known here. The stand-in client never matches them against a
    // device, so these only name the band's service and its write and notify characteristics.
    public static final UUID SERVICE = UUID.nameUUIDFromBytes("watch.sdk.core.service".getBytes());
    public static final UUID WRITE = UUID.nameUUIDFromBytes("watch.sdk.core.write".getBytes());
    public static final UUID NOTIFY = UUID.nameUUIDFromBytes("watch.sdk.core.notify".getBytes());

    private BleUuid() {
    }
}
