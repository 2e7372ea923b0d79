/*
 * Holds four step-length values: a current one plus low, middle and high settings. It moves them
 * through a Parcel as four ints, and the read and write sides keep the same order.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewSportSettingEntity implements Parcelable {

    /** 行走的步幅 **/
    private int stepLen;
    /** 步幅低 **/
    private int stepLenLow;
    /** 步幅中 **/
    private int stepLenMid;
    /** 步幅高 **/
    private int stepLenHigh;

    /**
     * All four values start at 0 until the setters are called.
     */
    public NewSportSettingEntity() { }

    /**
     * Reads stepLen, then low, middle and high, in the order writeToParcel writes them.
     */
    protected NewSportSettingEntity(Parcel in) {
        stepLen = in.readInt();
        stepLenLow = in.readInt();
        stepLenMid = in.readInt();
        stepLenHigh = in.readInt();
    }

    public int getStepLen() {
        return stepLen;
    }

    public int getStepLenLow() {
        return stepLenLow;
    }

    public int getStepLenMid() {
        return stepLenMid;
    }

    public int getStepLenHigh() {
        return stepLenHigh;
    }

    /**
     * No range or order check is made, so low, middle and high need not be ascending.
     */
    public void setStepLen(int stepLen) {
        this.stepLen = stepLen;
    }

    public void setStepLenLow(int stepLenLow) {
        this.stepLenLow = stepLenLow;
    }

    public void setStepLenMid(int stepLenMid) {
        this.stepLenMid = stepLenMid;
    }

    public void setStepLenHigh(int stepLenHigh) {
        this.stepLenHigh = stepLenHigh;
    }

    public static final Creator<NewSportSettingEntity> CREATOR = new NewSportSettingEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four ints in a fixed order; adding a field means adding it at the same position on
     * the read side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(stepLen);
        parcel.writeInt(stepLenLow);
        parcel.writeInt(stepLenMid);
        parcel.writeInt(stepLenHigh);
    }
}
