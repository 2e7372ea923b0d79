// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// An incoming call: the caller name and number.
package watch.sdk.core.model.setting;

import com.veepoo.protocol.model.enums.ESocailMsg;

public class PhoneMessage extends MessageData {
    private final String phoneNumber;

    public PhoneMessage(ESocailMsg type, String title, String phoneNumber) {
        super(type, title);
        this.phoneNumber = phoneNumber;
    }
}
