// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Today's live step count read from the band.
package com.veepoo.protocol.model.datas;

public class I {
    private int steps;

    /** Steps so far today. */
    public int a() { return steps; }
}
