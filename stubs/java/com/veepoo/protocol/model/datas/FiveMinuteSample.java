// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Five minutes of steps, heart rate, blood pressure and movement.
package com.veepoo.protocol.model.datas;

public class FiveMinuteSample {
    private SampleTime time;
    private int stepCount;
    private int heartRate;
    private int heartValue;
    private int highPressure;
    private int lowPressure;
    private double verticalValue;
    private double verticalValueAlt;

    public SampleTime getTime() { return time; }
    public int getStepCount() { return stepCount; }
    public int getHeartRate() { return heartRate; }
    public int getHeartValue() { return heartValue; }
    public int getHighPressure() { return highPressure; }
    public int getLowPressure() { return lowPressure; }
    public double getVerticalValue() { return verticalValue; }
    public double getVerticalValueAlt() { return verticalValueAlt; }
}
