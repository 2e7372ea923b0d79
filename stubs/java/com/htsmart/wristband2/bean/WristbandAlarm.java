// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// An alarm on the band; repeat holds one bit per weekday.
package com.htsmart.wristband2.bean;

public class WristbandAlarm {
    private int alarmId;
    private boolean enable;
    private String label;
    private int repeat;
    private int hour;
    private int minute;

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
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

    /** Sets or clears the bit of weekday index in a repeat mask. */
    public static int setRepeatEnableIndex(int repeat, int index, boolean enable) {
        return enable ? repeat | (1 << index) : repeat & ~(1 << index);
    }

    @Override
    public String toString() {
        return "WristbandAlarm{" + alarmId + " " + hour + ":" + minute + " repeat=" + repeat + " enable=" + enable + " " + label + "}";
    }
}
