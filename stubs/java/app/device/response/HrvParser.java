// Stand-in for a frame parser of the band SDK that WatchManager is built on; no registry serves it.
// The band's frame layout of this data is not known here, and the stand-in band sends no frames: reads
// go out through BaseParser and fail as no band is connected, and parse keeps the listener but decodes nothing.
// HRV records.
package app.device.response;

import watch.sdk.core.BaseParser;
import watch.sdk.core.listener.data.HrvListener;

public class HrvParser extends BaseParser {
    private HrvListener listener;

    public void parse(byte[] value, HrvListener listener) {
        this.listener = listener;
        parse(value);
    }
}
