/*
 * Holds the sedentary-reminder settings: an on/off flag, a start and end minute, and a lunch-break
 * flag. It moves them through a Parcel as byte, int, int, byte. Both the writer and the Parcel
 * constructor follow that one order.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc: 久坐提醒设置的实体类
 */

public class LongSeatSettings implements Parcelable {
    /** 是否启动久坐提醒 **/
    private boolean open;
    /** 起始分钟数 **/
    private int startTimeMin;
    /** 结束分钟数 **/
    private int endTimeMin;
    /** 是否勾选久坐午休模式 **/
    private boolean lunchBreak;

    public LongSeatSettings() { }

    /**
     * The read order must match writeToParcel exactly: both flag bytes come first and last, with
     * the two minute values between them.
     */
    protected LongSeatSettings(Parcel in) {
        open = in.readByte() != 0;
        startTimeMin = in.readInt();
        endTimeMin = in.readInt();
        lunchBreak = in.readByte() != 0;
    }

    public boolean isOpen() {
        return open;
    }

    public int getStartTimeMin() {
        return startTimeMin;
    }

    public int getEndTimeMin() {
        return endTimeMin;
    }

    public boolean isLunchBreak() {
        return lunchBreak;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * No check ties the start to the end, so a start after the end is stored as it is.
     */
    public void setStartTimeMin(int startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public void setEndTimeMin(int endTimeMin) {
        this.endTimeMin = endTimeMin;
    }

    public void setLunchBreak(boolean lunchBreak) {
        this.lunchBreak = lunchBreak;
    }

    public static final Creator<LongSeatSettings> CREATOR = new LongSeatSettingsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // True is written as 1 and false as 0; the constructor turns any nonzero byte back into
        // true.
        parcel.writeByte((byte) (open ? 1 : 0));
        parcel.writeInt(startTimeMin);
        parcel.writeInt(endTimeMin);
        parcel.writeByte((byte) (lunchBreak ? 1 : 0));
    }

    @Override
    public String toString() {
        return "LongSeatSettings{" +
                "open=" + open +
                ", startTimeMin=" + startTimeMin +
                ", endTimeMin=" + endTimeMin +
                ", lunchBreak=" + lunchBreak +
                '}';
    }
}
