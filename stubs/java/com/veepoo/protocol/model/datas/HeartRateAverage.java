// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Mean heart rate of a half hour and how many samples made it.
package com.veepoo.protocol.model.datas;

public class HeartRateAverage {
    private final SampleTime time;
    private final int rate;
    private int rateCount;
    private int nextRateCount;

    public HeartRateAverage(SampleTime time, int rate) {
        this.time = time;
        this.rate = rate;
    }

    public void setRateCount(int rateCount) { this.rateCount = rateCount; }
    public void setNextRateCount(int nextRateCount) { this.nextRateCount = nextRateCount; }
}
