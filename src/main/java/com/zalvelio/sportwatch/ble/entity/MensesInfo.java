/*
 * Holds the menstrual-cycle information: period length, cycle length, a start time, a reminder
 * flag, a reminder time and a reminder text. It moves these through a Parcel. The ints go as ints
 * and the three strings go with writeString/readString, which carry null through unchanged. The
 * Parcel constructor reads back in the order writeToParcel writes: int, int, string, int, string,
 * string.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc: 生理信息的实体类
 */

public class MensesInfo implements Parcelable {
    /** 经期长度 **/
    private int menstrual_days;
    /** 周期长度 **/
    private int menstrual_interval;
    /** 经期起始时间 **/
    private String menstrual_time;
    /** 经期时手环提醒开启标志 **/
    private int menstrual_remind;
    /** 经期提醒时间 **/
    private String menstrual_remind_time;
    /** 经期提醒的内容 */
    private String menstrual_remind_info;

    /**
     * All ints start at 0 and all strings at null, and an object in this state still parcels,
     * because the string calls accept null.
     */
    public MensesInfo() { }

    /**
     * Mixes ints and strings in a fixed order, so the order here and in writeToParcel must change
     * together.
     */
    protected MensesInfo(Parcel in) {
        menstrual_days = in.readInt();
        menstrual_interval = in.readInt();
        // The time is kept as plain text with no format check, so whatever text was set comes back
        // unchanged.
        menstrual_time = in.readString();
        menstrual_remind = in.readInt();
        menstrual_remind_time = in.readString();
        menstrual_remind_info = in.readString();
    }

    public int getMenstrual_days() {
        return menstrual_days;
    }

    public int getMenstrual_interval() {
        return menstrual_interval;
    }

    public String getMenstrual_time() {
        return menstrual_time;
    }

    public int getMenstrual_remind() {
        return menstrual_remind;
    }

    public String getMenstrual_remind_time() {
        return menstrual_remind_time;
    }

    public String getMenstrual_remind_info() {
        return menstrual_remind_info;
    }

    public void setMenstrual_days(int menstrual_days) {
        this.menstrual_days = menstrual_days;
    }

    public void setMenstrual_interval(int menstrual_interval) {
        this.menstrual_interval = menstrual_interval;
    }

    public void setMenstrual_time(String menstrual_time) {
        this.menstrual_time = menstrual_time;
    }

    /**
     * The reminder flag is an int, not a boolean, so any value passes through as it is, not just 0
     * or 1.
     */
    public void setMenstrual_remind(int menstrual_remind) {
        this.menstrual_remind = menstrual_remind;
    }

    public void setMenstrual_remind_time(String menstrual_remind_time) {
        this.menstrual_remind_time = menstrual_remind_time;
    }

    public void setMenstrual_remind_info(String menstrual_remind_info) {
        this.menstrual_remind_info = menstrual_remind_info;
    }

    public static final Creator<MensesInfo> CREATOR = new MensesInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes in the same order the Parcel constructor reads, with each string slot written
        // even when it is null.
        parcel.writeInt(menstrual_days);
        parcel.writeInt(menstrual_interval);
        parcel.writeString(menstrual_time);
        parcel.writeInt(menstrual_remind);
        parcel.writeString(menstrual_remind_time);
        parcel.writeString(menstrual_remind_info);
    }

    @Override
    public String toString() {
        // Quotes each string field, so a null shows as 'null' and an empty string as ''.
        return "MensesInfo{" +
                "menstrual_days=" + menstrual_days +
                ", menstrual_interval=" + menstrual_interval +
                ", menstrual_time='" + menstrual_time + '\'' +
                ", menstrual_remind=" + menstrual_remind +
                ", menstrual_remind_time='" + menstrual_remind_time + '\'' +
                ", menstrual_remind_info='" + menstrual_remind_info + '\'' +
                '}';
    }
}
