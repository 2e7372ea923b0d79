/*
 * Holds the countdown switch and its length and carries them through a Parcel; writeToParcel
 * writes a byte then an int, and the Parcel constructor reads them back in that order.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 倒计时设置: whether the countdown is on and its length in seconds.
 */
public class CountDownSettings implements Parcelable {

    public static final Parcelable.Creator<CountDownSettings> CREATOR = new CountDownSettingsCreator();

    private boolean open;
    /**
     * Seconds, not checked for range; zero or negative values are stored and parcelled as given.
     */
    private int countDownSecond;

    public CountDownSettings() { }

    /** Fields in declaration order; must match writeToParcel. */
    protected CountDownSettings(Parcel in) {
        open = in.readByte() != 0;
        countDownSecond = in.readInt();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: byte first, int second.
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeInt(countDownSecond);
    }

    @Override
    public String toString() {
        return "CountDownSettings{" + "open=" + open + ", " + "countDownSecond=" + countDownSecond + "}";
    }
}
