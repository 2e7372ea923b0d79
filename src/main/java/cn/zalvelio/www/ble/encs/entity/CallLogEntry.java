/*
 * One call-log row as read by ContactManager.getCallLogs: cached name, number, call type, date,
 * duration and new flag. Fields are filled through setters, and only the number has a getter.
 */
package cn.zalvelio.www.ble.encs.entity;

public class CallLogEntry {
    String name;
    String number;
    int type;
    long date;
    long duration;
    int newFlag;

    public String getNumber() {
        return number;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
