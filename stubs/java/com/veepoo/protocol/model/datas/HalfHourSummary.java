// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Steps, heart rate and movement of a half hour.
package com.veepoo.protocol.model.datas;

public class HalfHourSummary {
    private final SampleTime time;
    private final int steps;
    private final int heartRate;
    private final double vertical;
    private final double verticalAlt;

    public HalfHourSummary(SampleTime time, int steps, int heartRate, double vertical, double verticalAlt) {
        this.time = time;
        this.steps = steps;
        this.heartRate = heartRate;
        this.vertical = vertical;
        this.verticalAlt = verticalAlt;
    }
}
