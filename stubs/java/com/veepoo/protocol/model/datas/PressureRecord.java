// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// A blood-pressure reading.
package com.veepoo.protocol.model.datas;

public class PressureRecord {
    private final SampleTime time;
    private final int high;
    private final int low;

    public PressureRecord(SampleTime time, int high, int low) {
        this.time = time;
        this.high = high;
        this.low = low;
    }
}
