package cn.zalvelio.www.ezonrunning.manager.entity;

import java.io.Serializable;

/**
 * The runner's body and training figures a session is computed with: age, weight (kg), height
 * (cm), maximum, resting and training heart rate, the sprint, basis and endurance paces (s/km),
 * the heart rate and pace zone bounds, whether they came from the user's own info, and the step
 * length (cm). Saved per user by SportParamsStore.
 */
public class UserParams implements Serializable {
    private int age;
    private float weight;
    private int height;
    private int maxHr;
    private int restHr;
    private int yiHr;
    private int sprintPace;
    private int basisPace;
    private int endurancePace;
    private int[] hrBounds;
    private int[] paceBounds;
    private boolean fromUserInfo;
    private int stepSize;

    public UserParams(int age, float weight, int height, int maxHr, int restHr, int yiHr,
                      int sprintPace, int basisPace, int endurancePace, int[] hrBounds, int[] paceBounds,
                      boolean fromUserInfo, int stepSize) {
        this.age = age;
        this.weight = weight;
        this.height = height;
        this.maxHr = maxHr;
        this.restHr = restHr;
        this.yiHr = yiHr;
        this.sprintPace = sprintPace;
        this.basisPace = basisPace;
        this.endurancePace = endurancePace;
        this.hrBounds = hrBounds;
        this.paceBounds = paceBounds;
        this.fromUserInfo = fromUserInfo;
        this.stepSize = stepSize;
    }

    public float getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public int getRestHr() {
        return restHr;
    }

    /** The training heart rate: resting rate plus 65% of the reserve. */
    public int getYiHr() {
        return yiHr;
    }

    public int getSprintPace() {
        return sprintPace;
    }

    public int getBasisPace() {
        return basisPace;
    }

    public int getEndurancePace() {
        return endurancePace;
    }

    public int getStepSize() {
        return stepSize;
    }
}
