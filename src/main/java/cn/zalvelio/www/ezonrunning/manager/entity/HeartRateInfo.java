/*
 * Accumulates heart-rate samples into a running sum and count, keeping the newest value and its
 * timestamp, so getAverage gives the integer mean and isValid tells whether the latest sample is
 * still recent.
 */
package cn.zalvelio.www.ezonrunning.manager.entity;

import com.cyrorio.lib.base.utils.TimeUtils;

import org.jetbrains.annotations.NotNull;

public final class HeartRateInfo {

    private int sumValue;
    private int sumIndex;
    private int lastValue;
    private long time;

    public final void addValue(int value, long time) {
        ++this.sumIndex;
        this.sumValue += value;
        this.lastValue = value;
        this.time = time;
    }

    public final boolean isValid() {
        // True only if the last addValue time is under 10000 units before
        // TimeUtils.getStartupTime() and the sum is positive; a single sample of 0 therefore stays
        // invalid.
        return (TimeUtils.getStartupTime() - this.time < 10000) && sumIndex > 0 && sumValue > 0;
    }

    public final int getAverage() {
        if (this.sumIndex == 0) {
            return 0;
        } else {
            // Integer division truncates: samples 70, 71 and 72 sum to 213 and give 71, while 70
            // and 71 sum to 141 and give 70.
            return this.sumValue / this.sumIndex;
        }

    }

    public final long getTime() {
        return this.time;
    }

    public final int getLastValue() {
        return this.lastValue;
    }

    @Override
    @NotNull
    public String toString() {
        return "HeartRateInfo(sumValue=" + this.sumValue + ", sumIndex=" + this.sumIndex + ")";
    }
}
