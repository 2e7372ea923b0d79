package com.zalvelio.sportwatch.ble.action.transfer;

import java.util.Arrays;
import java.util.Date;

/**
 * One day of heart-rate (BPM) records held on the watch, as the day list reports it: the day as
 * "yyMMdd", the five bytes that name the day's file in requests, and the time zone it was
 * recorded in (minutes).
 */
public class BpmDayInfo {

    private final String day;
    private final byte[] dayBytes;
    private final int timezone;
    private final Date date;

    public BpmDayInfo(String day, byte[] dayBytes, int timezone, Date date) {
        this.day = day;
        this.dayBytes = dayBytes;
        this.timezone = timezone;
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public byte[] getDayBytes() {
        return dayBytes;
    }

    public int getTimezone() {
        return timezone;
    }

    public Date getDate() {
        return date;
    }

    /** The day's start, the sort key of the sync. */
    public Date getTime() {
        return date;
    }

    @Override
    public String toString() {
        return "BpmDayInfo{day='" + day + "', dayBytes=" + Arrays.toString(dayBytes) + ", timezone=" + timezone + "}";
    }
}
