// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// One minute of a sport record read from the band.
package com.veepoo.protocol.model.datas;

public class W {
    private int crc;
    private int minute;
    private int heartRate;
    private int steps;

    /** Check value of the record the point belongs to (V.b()). */
    public int a() { return crc; }
    /** Minutes from the record's start. */
    public int b() { return minute; }
    /** Heart rate. */
    public int c() { return heartRate; }
    /** Steps in that minute. */
    public int d() { return steps; }
}
