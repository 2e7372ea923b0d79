// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// A sport record.
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class SportData extends AbstractData {
    private int sportType;
    private int duration;
    private int steps;
    private float distance;
    private float calories;
    private List<SportItem> items;

    public int getSportType() {
        return sportType;
    }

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

    public List<SportItem> getItems() {
        return items;
    }
}
