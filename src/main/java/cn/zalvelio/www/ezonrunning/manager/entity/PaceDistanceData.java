/*
 * Holds a mutable distance and pace pair that can be sent through an Android Parcel. writeToParcel
 * writes lineDistance and then pace, the Parcel constructor reads them back in that order, and
 * PaceDistanceDataCreator calls that constructor. getPaceFormatString hands pace to FormatUtils
 * for display.
 */
package cn.zalvelio.www.ezonrunning.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalvelio.www.ezonrunning.utils.FormatUtils;

public class PaceDistanceData implements Parcelable {

    private float lineDistance;
    private float pace;

    public PaceDistanceData(float lineDistance, float pace) {
        this.lineDistance = lineDistance;
        this.pace = pace;
    }

    /**
     * Reads must match the write order exactly; swapped reads would silently return the two floats
     * exchanged.
     */
    protected PaceDistanceData(Parcel in) {
        lineDistance = in.readFloat();
        pace = in.readFloat();
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds instances through the protected
     * constructor.
     */
    public static final Creator<PaceDistanceData> CREATOR = new PaceDistanceDataCreator();

    public float getLineDistance() {
        return lineDistance;
    }

    public void setLineDistance(float lineDistance) {
        this.lineDistance = lineDistance;
    }

    public float getPace() {
        return pace;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.lineDistance);
        dest.writeFloat(this.pace);
    }

    public String getPaceFormatString() {
        return FormatUtils.formatPace(pace, true, true);
    }
}
