package cn.zalvelio.www.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One weighing from a scale: packet serial, date fields, weight (0.1 kg units), impedance and the time in epoch seconds.
 */
public class WeightScaleData implements Parcelable {

    public static final Parcelable.Creator<WeightScaleData> CREATOR = new WeightScaleDataCreator();

    private int serial;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int weight;
    private int resis;
    private long time;

    /**
     * year is years since 2000, as the scale sends it; time is worked out from the date fields in local time,
     * to the second: the scale gives the minute, the seconds are the phone's at the reading (the time keys the
     * kept weight, so two readings in one minute stay two). The scale's clock, set to the minute, runs up to a
     * minute off the phone's: a reading made when the minute has turned on one and not yet on the other is the
     * phone's time (not a minute before it, older than the reading it follows).
     */
    public WeightScaleData(int serial, int year, int month, int day, int hour, int minute, int weight, int resis) {
        this.serial = serial;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.weight = weight;
        this.resis = resis;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        long now = calendar.getTimeInMillis() / 1000;
        int second = calendar.get(java.util.Calendar.SECOND);
        calendar.clear();
        calendar.set(2000 + year, month - 1, day, hour, minute, second);
        this.time = calendar.getTimeInMillis() / 1000;
        if (Math.abs(now - time) == 60) {
            time = now;
        }
    }

    /** Fields in declaration order; must match writeToParcel. */
    protected WeightScaleData(Parcel in) {
        serial = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        weight = in.readInt();
        resis = in.readInt();
        time = in.readLong();
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getResis() {
        return resis;
    }

    public void setResis(int resis) {
        this.resis = resis;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serial);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(weight);
        dest.writeInt(resis);
        dest.writeLong(time);
    }

    @Override
    public String toString() {
        return "WeightScaleData{" + "serial=" + serial + ", " + "year=" + year + ", " + "month=" + month + ", " + "day=" + day + ", " + "hour=" + hour + ", " + "minute=" + minute + ", " + "weight=" + weight + ", " + "resis=" + resis + ", " + "time=" + time + "}";
    }
}
