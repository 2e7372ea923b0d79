// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// The summary of a sport record read from the band.
package com.veepoo.protocol.model.datas;

public class V {
    private int avgHeartRate;
    private int crc;
    private String id;
    private double distanceKm;
    private double kcal;
    private int pauseSec;
    private int durationSec;
    private int sportType;
    private Y start = new Y();
    private Y end = new Y();
    private int steps;

    /** Average heart rate. */
    public int a() { return avgHeartRate; }
    /** Check value shared with the record's points (W.a()). */
    public int b() { return crc; }
    /** Record id. */
    public String c() { return id; }
    /** Distance in km. */
    public double d() { return distanceKm; }
    /** Energy in kcal. */
    public double e() { return kcal; }
    /** Paused time in seconds. */
    public int f() { return pauseSec; }
    /** Moving time in seconds. */
    public int h() { return durationSec; }
    /** Sport type. */
    public int j() { return sportType; }
    /** Start time. */
    public Y k() { return start; }
    /** Steps. */
    public int l() { return steps; }
    /** End time. */
    public Y m() { return end; }
}
