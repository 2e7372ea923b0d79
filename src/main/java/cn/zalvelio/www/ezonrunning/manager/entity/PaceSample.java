package cn.zalvelio.www.ezonrunning.manager.entity;

/**
 * One step of the outdoor track for the pace window: metres covered and the milliseconds taken.
 */
public class PaceSample {
    private final float distance;
    private final long time;

    public PaceSample(float distance, long time) {
        this.distance = distance;
        this.time = time;
    }

    public float getDistance() {
        return distance;
    }

    public long getTime() {
        return time;
    }
}
