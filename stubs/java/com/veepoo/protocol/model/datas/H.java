// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Five minutes of health data read from the band.
package com.veepoo.protocol.model.datas;

public class H {
    private double kcal;
    private String date;
    private int oxygen;
    private int oxygenRate;
    private int heartRate;
    private int steps;
    private Y time = new Y();

    /** Energy (cal). */
    public double b() { return kcal; }
    /** Day, "yyyy-MM-dd". */
    public String c() { return date; }
    /** Blood oxygen. */
    public int e() { return oxygen; }
    /** Heart rate measured with the oxygen. */
    public int f() { return oxygenRate; }
    /** Heart rate. */
    public int h() { return heartRate; }
    /** Steps. */
    public int j() { return steps; }
    /** Time of the sample. */
    public Y k() { return time; }
}
