// Stand-in for a frame parser of the band SDK that WatchManager is built on; no registry serves it.
// The band's frame layout of this data is not known here, and the stand-in band sends no frames: reads
// go out through BaseParser and fail as no band is connected, and parse keeps the listener but decodes nothing.
// ECG waveform frames.
package app.device.response;

import watch.sdk.core.BaseParser;

public class EcgWaveformParser extends BaseParser {
}
