// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Heart rates measured one after another from a time.
package com.veepoo.protocol.model.datas;

public class HeartRateArraySample {
    private SampleTime time;
    private int[] rates = new int[0];
    private int[] nextRates = new int[0];

    public SampleTime getTime() { return time; }
    public int[] getRates() { return rates; }
    public int[] getNextRates() { return nextRates; }
}
