// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Custom settings reply.
package watch.sdk.core.model.data;

import com.veepoo.protocol.model.enums.ECustomStatus;

public class CustomSettingResult {
    private final ECustomStatus status;
    private final boolean customDisplay;

    public CustomSettingResult(ECustomStatus status, boolean customDisplay) {
        this.status = status;
        this.customDisplay = customDisplay;
    }

    /** Outcome of the read or write. */
    public ECustomStatus p() {
        return status;
    }

    /** The display flag the band holds. */
    public boolean s() {
        return customDisplay;
    }

    @Override
    public String toString() {
        return "CustomSettingResult{" + status + ", " + customDisplay + "}";
    }
}
