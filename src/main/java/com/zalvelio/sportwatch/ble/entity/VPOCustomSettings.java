/*
 * Carries seven on/off settings and moves them through an Android Parcel. writeToParcel and the
 * Parcel constructor form a pair: each handles one byte per flag in the same fixed order, and
 * CREATOR routes reading to VPOCustomSettingsCreator. A new instance has every flag false.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VPOCustomSettings implements Parcelable {
    /**
     * Android looks up this public static field named CREATOR when unparceling, so it must keep
     * that name and stay non-null.
     */
    public static final Parcelable.Creator<VPOCustomSettings> CREATOR = new VPOCustomSettingsCreator();
    private boolean isMetric;
    private boolean is24Hour;
    private boolean isOpenAutoHeartDetect;
    private boolean isOpenAutoBpDetect;
    private boolean isOpenStopWatch;
    private boolean isDisconnectReminder;
    private boolean isPhoneLostReminder;

    public static Parcelable.Creator<VPOCustomSettings> getCREATOR() {
        return CREATOR;
    }


    public VPOCustomSettings(){
        super();
    }
    /**
     * Reads seven bytes in exactly the order writeToParcel wrote them, and any non-zero byte
     * becomes true. Reordering only one side shifts every later flag, so the metric byte would be
     * read as the 24-hour flag.
     */
    protected VPOCustomSettings(Parcel in) {
        isMetric = in.readByte() != 0;
        is24Hour = in.readByte() != 0;
        isOpenAutoHeartDetect = in.readByte() != 0;
        isOpenAutoBpDetect = in.readByte() != 0;
        isOpenStopWatch = in.readByte() != 0;
        isDisconnectReminder = in.readByte() != 0;
        isPhoneLostReminder = in.readByte() != 0;
    }

    public boolean isDisconnectReminder() {
        return isDisconnectReminder;
    }

    public boolean isIs24Hour() {
        return is24Hour;
    }

    public boolean isMetric() {
        return isMetric;
    }

    public boolean isOpenAutoBpDetect() {
        return isOpenAutoBpDetect;
    }

    public boolean isOpenAutoHeartDetect() {
        return isOpenAutoHeartDetect;
    }

    public boolean isOpenStopWatch() {
        return isOpenStopWatch;
    }

    public boolean isPhoneLostReminder() {
        return isPhoneLostReminder;
    }

    public void setDisconnectReminder(boolean disconnectReminder) {
        isDisconnectReminder = disconnectReminder;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public void setOpenAutoBpDetect(boolean openAutoBpDetect) {
        isOpenAutoBpDetect = openAutoBpDetect;
    }

    public void setOpenAutoHeartDetect(boolean openAutoHeartDetect) {
        isOpenAutoHeartDetect = openAutoHeartDetect;
    }

    public void setOpenStopWatch(boolean openStopWatch) {
        isOpenStopWatch = openStopWatch;
    }

    public void setPhoneLostReminder(boolean phoneLostReminder) {
        isPhoneLostReminder = phoneLostReminder;
    }

    @Override
    public String toString() {
        return "VPOCustomSettings{" +
                "isMetric=" + isMetric +
                ", is24Hour=" + is24Hour +
                ", isOpenAutoHeartDetect=" + isOpenAutoHeartDetect +
                ", isOpenAutoBpDetect=" + isOpenAutoBpDetect +
                ", isOpenStopWatch=" + isOpenStopWatch +
                ", isDisconnectReminder=" + isDisconnectReminder +
                ", isPhoneLostReminder=" + isPhoneLostReminder +
                '}';
    }

    /**
     * Returns 0 because the parcel carries only bytes and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each flag as one byte, 1 for true and 0 for false, and ignores flags. Example: metric
     * on, 24-hour on and the rest off gives bytes 1,1,0,0,0,0,0. A new field must be appended here
     * and read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isMetric ? 1 : 0));
        dest.writeByte((byte) (is24Hour ? 1 : 0));
        dest.writeByte((byte) (isOpenAutoHeartDetect ? 1 : 0));
        dest.writeByte((byte) (isOpenAutoBpDetect ? 1 : 0));
        dest.writeByte((byte) (isOpenStopWatch ? 1 : 0));
        dest.writeByte((byte) (isDisconnectReminder ? 1 : 0));
        dest.writeByte((byte) (isPhoneLostReminder ? 1 : 0));
    }
}
