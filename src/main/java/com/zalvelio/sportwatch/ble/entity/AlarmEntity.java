/*
 * Holds one alarm's settings and carries them between processes as a Parcel; writeToParcel and the
 * Parcel constructor move the five fields in the same order and with the same types.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 闹钟: one alarm. time is "HH:mm"; repeatType holds the weekday digits 1-7 it repeats on; remindType 0 is a wake-up alarm, 1 a reminder.
 */
public class AlarmEntity implements Parcelable {

    public static final Parcelable.Creator<AlarmEntity> CREATOR = new AlarmEntityCreator();

    private String name;
    private String time;
    private boolean enable;
    /**
     * Not checked against 0 or 1 anywhere here; other values pass through the parcel unchanged.
     */
    private int remindType;
    /**
     * Kept as text, so nothing here checks that it holds only the digits 1-7.
     */
    private String repeatType;

    public AlarmEntity() { }

    /** Fields in declaration order; must match writeToParcel. */
    protected AlarmEntity(Parcel in) {
        // Parcel strings may be null, so an unset name, time or repeatType comes back null rather
        // than empty.
        name = in.readString();
        time = in.readString();
        // enable is a single byte; any nonzero value reads as true.
        enable = in.readByte() != 0;
        remindType = in.readInt();
        repeatType = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types must mirror the Parcel constructor; a mismatch misreads every field that
        // follows.
        dest.writeString(name);
        dest.writeString(time);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(remindType);
        dest.writeString(repeatType);
    }

    @Override
    public String toString() {
        return "AlarmEntity{" + "name=" + name + ", " + "time=" + time + ", " + "enable=" + enable + ", " + "remindType=" + remindType + ", " + "repeatType=" + repeatType + "}";
    }
}
