// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// A notification of a chat app: its title and text.
package watch.sdk.core.model.setting;

import com.veepoo.protocol.model.enums.ESocailMsg;

public class AppMessage extends MessageData {
    private final String content;

    public AppMessage(ESocailMsg type, String title, String content) {
        super(type, title);
        this.content = content;
    }
}
