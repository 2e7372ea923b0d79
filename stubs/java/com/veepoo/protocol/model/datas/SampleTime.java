// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Date and time of a health sample.
package com.veepoo.protocol.model.datas;

import java.util.Calendar;
import java.util.Locale;

public class SampleTime {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }

    /** "yyyy-MM-dd" */
    public String getDateText() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
