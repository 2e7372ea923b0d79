// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// A night of sleep read from the band.
package com.veepoo.protocol.model.datas;

public class P {
    private Y start = new Y();
    private String detail;
    private int quality;
    private Y end = new Y();

    /** Falling asleep. */
    public Y b() { return start; }
    /** Sleep state per minute, as text. */
    public String c() { return detail; }
    /** Sleep quality. */
    public int d() { return quality; }
    /** Waking up. */
    public Y e() { return end; }
}
