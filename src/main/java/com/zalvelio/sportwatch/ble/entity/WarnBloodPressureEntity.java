/*
 * Holds an enable flag and four int limits, named as upper and lower dbp and sbp, and passes them
 * through a Parcel. A new instance is disabled with all limits zero, and nothing checks that a low
 * limit is below its upper one.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WarnBloodPressureEntity implements Parcelable {
    public static final Parcelable.Creator<WarnBloodPressureEntity> CREATOR = new WarnBloodPressureEntityCreator();
    private boolean enable = false;
    private int dbpUp = 0;
    private int dbpLow = 0;
    private int sbpUp = 0;
    private int sbpLow = 0;

    /**
     * Reads the enable byte first, then four ints in the order dbpUp, dbpLow, sbpUp, sbpLow,
     * matching writeToParcel. Swapping two reads would quietly swap the limits with no error.
     */
    protected WarnBloodPressureEntity(Parcel in) {
        enable = in.readByte() != 0;
        dbpUp = in.readInt();
        dbpLow = in.readInt();
        sbpUp = in.readInt();
        sbpLow = in.readInt();
    }

    public WarnBloodPressureEntity(){
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDbpLow() {
        return dbpLow;
    }

    public int getDbpUp() {
        return dbpUp;
    }

    public int getSbpLow() {
        return sbpLow;
    }

    public int getSbpUp() {
        return sbpUp;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setDbpLow(int dbpLow) {
        this.dbpLow = dbpLow;
    }

    public void setDbpUp(int dbpUp) {
        this.dbpUp = dbpUp;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSbpLow(int sbpLow) {
        this.sbpLow = sbpLow;
    }

    public void setSbpUp(int sbpUp) {
        this.sbpUp = sbpUp;
    }

    @Override
    public String toString() {
        return "WarnBloodPressureEntity{" +
                "enable=" + enable +
                ", dbpUp=" + dbpUp +
                ", dbpLow=" + dbpLow +
                ", sbpUp=" + sbpUp +
                ", sbpLow=" + sbpLow +
                '}';
    }

    /**
     * Writes the flag as a byte and then the four ints. Example: enabled with dbpUp 90, dbpLow 60,
     * sbpUp 140 and sbpLow 90 goes out as 1, 90, 60, 140, 90, and the Parcel constructor reads it
     * back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(dbpUp);
        dest.writeInt(dbpLow);
        dest.writeInt(sbpUp);
        dest.writeInt(sbpLow);
    }
}
