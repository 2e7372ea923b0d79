/*
 * Carries a workout's live figures through a Parcel, with plain getters and setters. The Parcel
 * constructor and writeToParcel must handle the same eight fields in the same order and with the
 * same types: six ints, with floats in fifth and eighth place. A mismatch reads later fields from
 * the wrong bytes instead of failing. CREATOR rebuilds instances through the Parcel constructor.
 */
package cn.zalvelio.www.ble.connect.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Live figures of a phone-recorded workout that the watch shows: distance in metres, duration in seconds, steps, stride in cm, speeds in km/h, paces in seconds per km.
 */
public class DeviceSportDataInfo implements Parcelable {

    public static final Parcelable.Creator<DeviceSportDataInfo> CREATOR = new Parcelable.Creator<DeviceSportDataInfo>() {
        @Override
        public DeviceSportDataInfo createFromParcel(Parcel in) {
            // Reads the fields back in the order writeToParcel wrote them.
            return new DeviceSportDataInfo(in);
        }

        @Override
        public DeviceSportDataInfo[] newArray(int size) {
            // The array holds only nulls until it is filled.
            return new DeviceSportDataInfo[size];
        }
    };

    private int distance;
    private int sportSecond;
    private int totalStep;
    private int stepLen;
    /**
     * A float, so both sides must use writeFloat and readFloat. Changing it to a double means
     * changing both.
     */
    private float avgSpeed;
    /**
     * Whole seconds per km. For example, 330 means 5 min 30 s per km.
     */
    private int avgPace;
    private int pace;
    private float speed;

    /**
     * All fields start at 0 until the setters fill them.
     */
    public DeviceSportDataInfo() { }

    /** Fields in declaration order; must match writeToParcel. */
    protected DeviceSportDataInfo(Parcel in) {
        distance = in.readInt();
        sportSecond = in.readInt();
        totalStep = in.readInt();
        stepLen = in.readInt();
        avgSpeed = in.readFloat();
        avgPace = in.readInt();
        pace = in.readInt();
        speed = in.readFloat();
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSportSecond() {
        return sportSecond;
    }

    public void setSportSecond(int sportSecond) {
        this.sportSecond = sportSecond;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public int getStepLen() {
        return stepLen;
    }

    public void setStepLen(int stepLen) {
        this.stepLen = stepLen;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(int avgPace) {
        this.avgPace = avgPace;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distance);
        dest.writeInt(sportSecond);
        dest.writeInt(totalStep);
        dest.writeInt(stepLen);
        // Must stay between stepLen and avgPace to match the reading constructor.
        dest.writeFloat(avgSpeed);
        dest.writeInt(avgPace);
        dest.writeInt(pace);
        dest.writeFloat(speed);
    }

    @Override
    public String toString() {
        // For logs. The values are printed raw, without units.
        return "DeviceSportDataInfo{" + "distance=" + distance + ", " + "sportSecond=" + sportSecond + ", " + "totalStep=" + totalStep + ", " + "stepLen=" + stepLen + ", " + "avgSpeed=" + avgSpeed + ", " + "avgPace=" + avgPace + ", " + "pace=" + pace + ", " + "speed=" + speed + "}";
    }
}
