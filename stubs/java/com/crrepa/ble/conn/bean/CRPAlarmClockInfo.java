// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// An alarm on the band; repeatMode holds one bit per weekday.
package com.crrepa.ble.conn.bean;

public class CRPAlarmClockInfo {
    private int id;
    private int hour;
    private int minute;
    private boolean enable;
    private int repeatMode;

    public void setId(int id) {
        this.id = id;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }
}
