/*
 * Holds the step counters of one sport session: all steps, steps counted as sport, steps counted
 * while paused, the size of the last sport increment, and the time of the last step. StepHandler
 * changes these as step messages arrive and hands listeners copies, so they never share the live
 * object. The Parcel form carries realStep, sportStep, pauseStep and time but not curStep.
 */
package cn.zalvelio.www.ezonrunning.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StepTimeData implements Parcelable, Serializable {

    private int realStep;
    private int sportStep;
    private int pauseStep;
    private int curStep;
    private long time;

    public StepTimeData() {
    }

    /**
     * Reads in the order writeToParcel wrote; curStep is not in the Parcel, so an unparcelled
     * object has curStep 0 until the next sportStepIncrease(int).
     */
    protected StepTimeData(Parcel in) {
        realStep = in.readInt();
        sportStep = in.readInt();
        pauseStep = in.readInt();
        time = in.readLong();
    }

    public static final Creator<StepTimeData> CREATOR = new StepTimeDataCreator();

    /**
     * Zeroes all five fields, curStep included.
     */
    public void reset() {
        time = 0;
        realStep = 0;
        pauseStep = 0;
        sportStep = 0;
        curStep = 0;
    }

    /**
     * Every field is a primitive, so the copy shares nothing with this object and later increments
     * here do not change it.
     */
    public StepTimeData copy() {
        StepTimeData copyData = new StepTimeData();
        copyData.time = time;
        copyData.realStep = realStep;
        copyData.pauseStep = pauseStep;
        copyData.sportStep = sportStep;
        copyData.curStep = curStep;
        return copyData;
    }

    /**
     * Overwrites every field, curStep included, from data; a null argument throws
     * NullPointerException.
     */
    public void copyFrom(StepTimeData data) {
        this.time = data.time;
        this.realStep = data.realStep;
        this.pauseStep = data.pauseStep;
        this.sportStep = data.sportStep;
        this.curStep = data.curStep;
    }

    public int getRealStep() {
        return realStep;
    }

    public void setRealStep(int realStep) {
        this.realStep = realStep;
    }

    public int getSportStep() {
        return sportStep;
    }

    /**
     * Adds step to sportStep and records it as curStep: from sportStep 100, a call with 3 gives
     * sportStep 103 and curStep 3.
     */
    public void sportStepIncrease(int step) {
        this.sportStep += step;
        curStep = step;
    }

    /**
     * Adds one without touching curStep, so curStep keeps the last amount passed to the int
     * overload.
     */
    public void sportStepIncrease() {
        sportStep++;
    }

    public void realStepIncrease() {
        realStep++;
    }

    public void setSportStep(int sportStep) {
        this.sportStep = sportStep;
    }

    public int getPauseStep() {
        return pauseStep;
    }

    public void setPauseStep(int pauseStep) {
        this.pauseStep = pauseStep;
    }

    public void pauseStepIncrease() {
        this.pauseStep += 1;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCurStep() {
        return curStep;
    }

    @Override
    public String toString() {
        return "StepTimeData{" +
                "realStep=" + realStep +
                ", sportStep=" + sportStep +
                ", pauseStep=" + pauseStep +
                ", curStep=" + curStep +
                ", time=" + time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.realStep);
        dest.writeInt(this.sportStep);
        dest.writeInt(this.pauseStep);
        dest.writeLong(time);
    }
}
