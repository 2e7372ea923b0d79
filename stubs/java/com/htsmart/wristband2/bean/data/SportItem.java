// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// One step of a sport record, at duration seconds from its start.
package com.htsmart.wristband2.bean.data;

public class SportItem {
    private int duration;
    private int steps;
    private float distance;
    private float calories;
    private int heartRate;

    public int getDuration() {
        return duration;
    }

    public int getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
