// Stand-in for a frame parser of the band SDK that WatchManager is built on; no registry serves it.
// The band's frame layout of this data is not known here, and the stand-in band sends no frames: reads
// go out through BaseParser and fail as no band is connected, and parse keeps the listener but decodes nothing.
// Password check reply.
package app.device.response;

import com.veepoo.protocol.model.datas.PwdData;

public class AlarmHelper {
    /** The reply's layout is not known here: no PwdData can be read from it. */
    public PwdData parsePwdData(byte[] value) {
        return null;
    }
}
