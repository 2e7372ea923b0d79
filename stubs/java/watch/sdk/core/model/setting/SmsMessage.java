// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// A text message: the sender, number and text.
package watch.sdk.core.model.setting;

import com.veepoo.protocol.model.enums.ESocailMsg;

public class SmsMessage extends MessageData {
    private final String phoneNumber;
    private final String content;

    public SmsMessage(ESocailMsg type, String title, String phoneNumber, String content) {
        super(type, title);
        this.phoneNumber = phoneNumber;
        this.content = content;
    }
}
