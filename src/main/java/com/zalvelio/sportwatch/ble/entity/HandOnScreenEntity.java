/*
 * Carries the screen-on settings: an on/off flag, an interval, a start and end minute, a second
 * flag and a brightness level. It moves them through a Parcel in one fixed order that
 * writeToParcel and the Parcel constructor share. Both booleans travel as a single byte (1 or 0)
 * and the four ints as ints, with level last.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc: 翻腕亮屏设置项
 */

public class HandOnScreenEntity implements Parcelable {

    /** 是否开启翻腕亮屏 **/
    private boolean isOpen;
    /** 间隔时间 **/
    private int intervalTime;
    /** 起始分钟数 **/
    private int startTimeMin;
    /** 结束分钟数 **/
    private int endTimeMin;
    /** 勾选为间隔时间内无操作手环灭屏 **/
    private boolean updateIntervalTime;
    /**
     * 手环亮度等级
     */
    private int level = 5;

    /**
     * Every field starts at false or 0 except level, which keeps its initial value of 5 until
     * setLevel is called.
     */
    public HandOnScreenEntity() { }

    /**
     * Reads byte, int, int, int, byte, int, which matches writeToParcel; any reordering shifts
     * every later field.
     */
    protected HandOnScreenEntity(Parcel in) {
        // Any nonzero byte reads as true, so only 0 gives false.
        isOpen = in.readByte() != 0;
        intervalTime = in.readInt();
        startTimeMin = in.readInt();
        endTimeMin = in.readInt();
        updateIntervalTime = in.readByte() != 0;
        level = in.readInt();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getStartTimeMin() {
        return startTimeMin;
    }

    public int getEndTimeMin() {
        return endTimeMin;
    }

    public boolean isUpdateIntervalTime() {
        return updateIntervalTime;
    }

    public int getLevel() {
        return level;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setStartTimeMin(int startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public void setEndTimeMin(int endTimeMin) {
        this.endTimeMin = endTimeMin;
    }

    public void setUpdateIntervalTime(boolean updateIntervalTime) {
        this.updateIntervalTime = updateIntervalTime;
    }

    /**
     * No range check: any int is stored and sent as it is.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans are written as a byte of 1 or 0, which is exactly what the constructor's != 0
        // test expects.
        parcel.writeByte((byte) (isOpen ? 1 : 0));
        parcel.writeInt(intervalTime);
        parcel.writeInt(startTimeMin);
        parcel.writeInt(endTimeMin);
        parcel.writeByte((byte) (updateIntervalTime ? 1 : 0));
        parcel.writeInt(level);
    }

    public static final Creator<HandOnScreenEntity> CREATOR = new HandOnScreenEntityCreator();

    /**
     * Returns the same static CREATOR instance that Parcel uses.
     */
    public static Creator<HandOnScreenEntity> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "HandOnScreenEntity{" +
                "isOpen=" + isOpen +
                ", intervalTime=" + intervalTime +
                ", startTimeMin=" + startTimeMin +
                ", endTimeMin=" + endTimeMin +
                ", updateIntervalTime=" + updateIntervalTime +
                ", level=" + level +
                '}';
    }
}
