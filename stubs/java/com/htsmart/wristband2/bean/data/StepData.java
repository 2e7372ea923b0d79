// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Step record.
package com.htsmart.wristband2.bean.data;

public class StepData extends AbstractData {
    private int step;
    private float distance;
    private float calories;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }
}
