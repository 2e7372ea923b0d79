// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// A message pushed to the band: its kind and title.
package watch.sdk.core.model.setting;

import com.veepoo.protocol.model.enums.ESocailMsg;

public class MessageData {
    protected final ESocailMsg type;
    protected final String title;

    public MessageData(ESocailMsg type, String title) {
        this.type = type;
        this.title = title;
    }

    public ESocailMsg getType() {
        return type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + type + ", " + title + "}";
    }
}
