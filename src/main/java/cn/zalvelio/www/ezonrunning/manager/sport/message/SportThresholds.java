/*
 * Checks a heart rate and fitness score against fixed minimums of 60 and 100. The score minimum
 * applies only to the four super training types. isBelowTarget is the exact negation of
 * isTargetReached for the same inputs.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.message;

import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;

import kotlin.jvm.JvmStatic;

public final class SportThresholds {
    public static final SportThresholds INSTANCE;
    private static int minHeartRate = 60;
    private static int minScore = 100;

    static {
        INSTANCE = new SportThresholds();
    }

    private SportThresholds() {}

    @JvmStatic
    public static final boolean isTargetReached(int heartRate, float fitness, int sportType) {
        if (sportType == SportConstants.SUPER_INTERVAL || sportType == SportConstants.SUPER_THRESHOLD
                || sportType == SportConstants.SUPER_SPEED || sportType == SportConstants.SUPER_ENDURANCE) {
            // both thresholds apply to these types
            return heartRate >= minHeartRate && fitness >= minScore;
        }
        // Other sport types need only the heart rate minimum.
        return heartRate >= minHeartRate;
    }

    /**
     * True if either minimum that applies to the sport type is missed.
     */
    @JvmStatic
    public static final boolean isBelowTarget(int heartRate, float fitness, int sportType) {
        // 没有达到其中一个
        return heartRate < minHeartRate
                || (fitness < minScore && sportType == SportConstants.SUPER_INTERVAL)
                || (fitness < minScore && sportType == SportConstants.SUPER_ENDURANCE)
                || (fitness < minScore && sportType == SportConstants.SUPER_THRESHOLD)
                || (fitness < minScore && sportType == SportConstants.SUPER_SPEED);
    }
}
