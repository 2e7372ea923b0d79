/*
 * Holds two readings tagged with one serial number, each made of date and time parts, a weight
 * value and a resis value. All fifteen ints move through a Parcel in declaration order. getTime1
 * and getTime2 each turn one reading's date parts into Unix seconds: they build a "20yy-M-d H:m:s"
 * text, take the seconds field from serial, and parse it with SimpleDateFormat in the device's
 * default time zone. The two getters work out the seconds differently, so readings with the same
 * minute and a nonzero serial come out one second apart.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScaleHistoryEntity implements Parcelable {

    /**
     * Stores every argument without checks. The time getters prefix each year with "20", so only
     * two-digit years such as 23 land in 2010 to 2099; a 5 would give year 205.
     */
    public ScaleHistoryEntity(int serial, int year1, int month1, int day1, int hour1, int minute1, int weight1, int resis1, int year2, int month2, int day2, int hour2, int minute2, int weight2, int resis2) {
        this.serial = serial;
        this.year1 = year1;
        this.month1 = month1;
        this.day1 = day1;
        this.hour1 = hour1;
        this.minute1 = minute1;
        this.weight1 = weight1;
        this.resis1 = resis1;
        this.year2 = year2;
        this.month2 = month2;
        this.day2 = day2;
        this.hour2 = hour2;
        this.minute2 = minute2;
        this.weight2 = weight2;
        this.resis2 = resis2;
    }

    private int serial;
    private int year1;
    private int month1;
    private int day1;
    private int hour1;
    private int minute1;
    private int weight1;
    private int resis1;
    private int year2;
    private int month2;
    private int day2;
    private int hour2;
    private int minute2;
    private int weight2;
    private int resis2;

    /**
     * Reads serial, the seven values of the first reading, then the seven of the second, in the
     * same order writeToParcel writes them.
     */
    protected ScaleHistoryEntity(Parcel in) {
        serial = in.readInt();
        year1 = in.readInt();
        month1 = in.readInt();
        day1 = in.readInt();
        hour1 = in.readInt();
        minute1 = in.readInt();
        weight1 = in.readInt();
        resis1 = in.readInt();
        year2 = in.readInt();
        month2 = in.readInt();
        day2 = in.readInt();
        hour2 = in.readInt();
        minute2 = in.readInt();
        weight2 = in.readInt();
        resis2 = in.readInt();
    }

    public int getSerial() {
        return serial;
    }

    public int getYear1() {
        return year1;
    }

    public int getMonth1() {
        return month1;
    }

    public int getDay1() {
        return day1;
    }

    public int getHour1() {
        return hour1;
    }

    public int getMinute1() {
        return minute1;
    }

    public int getWeight1() {
        return weight1;
    }

    public int getResis1() {
        return resis1;
    }

    public int getYear2() {
        return year2;
    }

    public int getMonth2() {
        return month2;
    }

    public int getDay2() {
        return day2;
    }

    public int getHour2() {
        return hour2;
    }

    public int getMinute2() {
        return minute2;
    }

    public int getWeight2() {
        return weight2;
    }

    public int getResis2() {
        return resis2;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setYear1(int year1) {
        this.year1 = year1;
    }

    public void setMonth1(int month1) {
        this.month1 = month1;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public void setHour1(int hour1) {
        this.hour1 = hour1;
    }

    public void setMinute1(int minute1) {
        this.minute1 = minute1;
    }

    public void setWeight1(int weight1) {
        this.weight1 = weight1;
    }

    public void setResis1(int resis1) {
        this.resis1 = resis1;
    }

    public void setYear2(int year2) {
        this.year2 = year2;
    }

    public void setMonth2(int month2) {
        this.month2 = month2;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public void setHour2(int hour2) {
        this.hour2 = hour2;
    }

    public void setMinute2(int minute2) {
        this.minute2 = minute2;
    }

    public void setWeight2(int weight2) {
        this.weight2 = weight2;
    }

    public void setResis2(int resis2) {
        this.resis2 = resis2;
    }

    public static final Creator<ScaleHistoryEntity> CREATOR = new ScaleHistoryEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor field for field, because no tags are
        // written to tell the values apart.
        parcel.writeInt(serial);
        parcel.writeInt(year1);
        parcel.writeInt(month1);
        parcel.writeInt(day1);
        parcel.writeInt(hour1);
        parcel.writeInt(minute1);
        parcel.writeInt(weight1);
        parcel.writeInt(resis1);
        parcel.writeInt(year2);
        parcel.writeInt(month2);
        parcel.writeInt(day2);
        parcel.writeInt(hour2);
        parcel.writeInt(minute2);
        parcel.writeInt(weight2);
        parcel.writeInt(resis2);
    }

    /**
     * Builds the first reading's timestamp. For example, year1 23, month1 5, day1 7, hour1 9,
     * minute1 4 and serial 125 give "2023-5-7 9:4:5", which parses to that local time in epoch
     * seconds.
     */
    public long getTime1() {
        StringBuilder sb = new StringBuilder();
        sb.append("20");
        sb.append(year1);
        sb.append("-");
        sb.append(month1);
        sb.append("-");
        sb.append(day1);
        sb.append(" ");
        sb.append(hour1);
        sb.append(":");
        sb.append(minute1);
        sb.append(":");
        // The seconds are serial modulo 60, so serial 125 gives 5 and serial 60 gives 0.
        sb.append(serial % 60);
        // A new formatter is built on each call, so no instance is shared between threads. It is
        // lenient by default: single-digit parts such as "5" parse against MM, and out-of-range
        // values roll over, so month 13 becomes January of the next year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = simpleDateFormat.parse(sb.toString());
            // getTime() is in milliseconds, and dividing by 1000 gives whole seconds.
            return date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns 0, and callers cannot tell this from a real time at the
            // epoch.
            return 0;
        }
    }

    public long getTime2() {
        StringBuilder sb = new StringBuilder();
        // When serial is 0 the seconds are fixed at 39; otherwise they are (serial - 1) modulo 60.
        // So serial 1 gives 0, serial 61 gives 0, and serial 125 gives 4, one less than getTime1.
        if (serial == 0)
            sb.append("20").append(year2).append("-").append(month2).append("-").append(day2).append(" ").append(hour2).append(":").append(minute2).append(":").append(39);
        else
            sb.append("20").append(year2).append("-").append(month2).append("-").append(day2).append(" ").append(hour2).append(":").append(minute2).append(":").append((serial - 1) % 60);

        // Same lenient, default-time-zone parse as getTime1, so the same roll-over and
        // two-digit-year rules apply.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(sb.toString());
            return date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            // Like getTime1, this returns 0 on a parse failure instead of throwing.
            return 0;
        }
    }

}
