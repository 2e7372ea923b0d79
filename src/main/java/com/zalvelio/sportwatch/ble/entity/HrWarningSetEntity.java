/*
 * Holds the heart-rate alert settings: a master switch, a low-alert flag, a high-alert flag, and
 * the low and high heart-rate limits. It carries them through a Parcel as three bytes followed by
 * two ints. The Parcel constructor reads the fields back in the same order that writeToParcel
 * writes them.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc: 心率警报设置的实体
 */

public class HrWarningSetEntity implements Parcelable {

    /** 是否开启心率警报 **/
    private boolean isOpen;
    /** 心率低于静息心率警报 **/
    private boolean hrDownSwitch;
    /** 心率高于平均心率警报 **/
    private boolean hrUpSwitch;
    /** 低于此心率报警 **/
    private int lowHeartRate;
    /** 高于此心率报警 **/
    private int highHeartRate;

    /**
     * All switches start off and both limits start at 0.
     */
    public HrWarningSetEntity() { }

    /**
     * Reads the three flag bytes first, then the low limit and the high limit, which matches
     * writeToParcel.
     */
    protected HrWarningSetEntity(Parcel in) {
        isOpen = in.readByte() != 0;
        hrDownSwitch = in.readByte() != 0;
        hrUpSwitch = in.readByte() != 0;
        lowHeartRate = in.readInt();
        highHeartRate = in.readInt();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isHrDownSwitch() {
        return hrDownSwitch;
    }

    public boolean isHrUpSwitch() {
        return hrUpSwitch;
    }

    public int getLowHeartRate() {
        return lowHeartRate;
    }

    public int getHighHeartRate() {
        return highHeartRate;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setHrDownSwitch(boolean hrDownSwitch) {
        this.hrDownSwitch = hrDownSwitch;
    }

    public void setHrUpSwitch(boolean hrUpSwitch) {
        this.hrUpSwitch = hrUpSwitch;
    }

    /**
     * Stores the value without comparing it to highHeartRate, so a low limit above the high limit
     * is kept as it is.
     */
    public void setLowHeartRate(int lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
    }

    public void setHighHeartRate(int highHeartRate) {
        this.highHeartRate = highHeartRate;
    }

    public static final Creator<HrWarningSetEntity> CREATOR = new HrWarningSetEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each flag becomes a byte of 1 or 0, so the reader's != 0 test gives back the same
        // boolean.
        parcel.writeByte((byte) (isOpen ? 1 : 0));
        parcel.writeByte((byte) (hrDownSwitch ? 1 : 0));
        parcel.writeByte((byte) (hrUpSwitch ? 1 : 0));
        parcel.writeInt(lowHeartRate);
        parcel.writeInt(highHeartRate);
    }

    @Override
    public String toString() {
        return "HrWarningSetEntity{" +
                "isOpen=" + isOpen +
                ", hrDownSwitch=" + hrDownSwitch +
                ", hrUpSwitch=" + hrUpSwitch +
                ", lowHeartRate=" + lowHeartRate +
                ", highHeartRate=" + highHeartRate +
                '}';
    }
}
