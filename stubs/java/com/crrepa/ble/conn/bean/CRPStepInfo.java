// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Steps of a day as the band counts them.
package com.crrepa.ble.conn.bean;

public class CRPStepInfo {
    private int steps;
    private int distance;
    private int calories;

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }
}
