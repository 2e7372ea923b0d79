/*
 * Carries one update of a session's figures across processes or intents as a Parcel. Every value
 * is fixed at construction except the sport type, which setSportType can replace. The Parcel
 * constructor and writeToParcel cover all 17 fields in one order, with booleans as a byte of 1 or
 * 0, and toString lists only the main figures for logs.
 */
package cn.zalvelio.www.ezonrunning.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A snapshot of a running session that the sport engine posts to its screens, notification and
 * lock screen: time (s), energy (kcal), distance (m), pace (s/km, also as text), whether it is
 * running, stamina and training figures, the last and average heart rate, whether the time is on
 * a 10-second mark, the sport type and the cadence (steps/min).
 */
public class AppSportDataInfo implements Parcelable {
    /**
     * Whole seconds in an int, which holds more than 68 years of seconds.
     */
    private int time;
    private float kcal;
    private float distance;
    private String paceFormatString;
    private float pace;
    private boolean sporting;
    private int stamina;
    private int aerobicStaminaSurplus;
    private int anaerobicStaminaSurplus;
    private float aerobicTraining;
    private float anaerobicTraining;
    private int heartRateValue;
    private long heartRateTime;
    private int avgHr;
    private boolean is10Seconds;
    private int sportType;
    private int avgStep;

    /**
     * This short form sets the six core values; all stamina, training, heart-rate, average and
     * cadence fields stay 0, the 10-second flag stays false and the sport type stays 0.
     */
    public AppSportDataInfo(int time, float kcal, float distance, String paceFormatString, float pace, boolean sporting) {
        this.time = time;
        this.kcal = kcal;
        this.distance = distance;
        this.paceFormatString = paceFormatString;
        this.pace = pace;
        this.sporting = sporting;
    }

    public AppSportDataInfo(int time, float kcal, float distance, String paceFormatString, float pace, boolean sporting,
                            int stamina, int aerobicStaminaSurplus, int anaerobicStaminaSurplus,
                            float aerobicTraining, float anaerobicTraining, int heartRateValue, long heartRateTime,
                            int avgHr, boolean is10Seconds, int sportType, int avgStep) {
        // Hands the six core values to the short constructor, so both forms set them the same way.
        this(time, kcal, distance, paceFormatString, pace, sporting);
        this.stamina = stamina;
        this.aerobicStaminaSurplus = aerobicStaminaSurplus;
        this.anaerobicStaminaSurplus = anaerobicStaminaSurplus;
        this.aerobicTraining = aerobicTraining;
        this.anaerobicTraining = anaerobicTraining;
        this.heartRateValue = heartRateValue;
        this.heartRateTime = heartRateTime;
        this.avgHr = avgHr;
        this.is10Seconds = is10Seconds;
        this.sportType = sportType;
        this.avgStep = avgStep;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping two lines of the
     * same type would silently exchange their values, and a type mismatch shifts every later
     * field.
     */
    protected AppSportDataInfo(Parcel in) {
        time = in.readInt();
        kcal = in.readFloat();
        distance = in.readFloat();
        paceFormatString = in.readString();
        pace = in.readFloat();
        // Any nonzero byte reads as true, which matches the 1 or 0 that is written.
        sporting = in.readByte() != 0;
        stamina = in.readInt();
        aerobicStaminaSurplus = in.readInt();
        anaerobicStaminaSurplus = in.readInt();
        aerobicTraining = in.readFloat();
        anaerobicTraining = in.readFloat();
        heartRateValue = in.readInt();
        heartRateTime = in.readLong();
        avgHr = in.readInt();
        is10Seconds = in.readByte() != 0;
        sportType = in.readInt();
        avgStep = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel.
     */
    public static final Creator<AppSportDataInfo> CREATOR = new Creator<AppSportDataInfo>() {
        @Override
        public AppSportDataInfo createFromParcel(Parcel source) {
            return new AppSportDataInfo(source);
        }

        @Override
        public AppSportDataInfo[] newArray(int size) {
            // Only allocates the array; its slots stay null.
            return new AppSportDataInfo[size];
        }
    };

    public int getStamina() {
        return stamina;
    }

    public int getAerobicStaminaSurplus() {
        return aerobicStaminaSurplus;
    }

    public int getAnaerobicStaminaSurplus() {
        return anaerobicStaminaSurplus;
    }

    public float getAerobicTraining() {
        return aerobicTraining;
    }

    public float getAnaerobicTraining() {
        return anaerobicTraining;
    }

    public int getTime() {
        return time;
    }

    public float getKcal() {
        return kcal;
    }

    public float getDistance() {
        return distance;
    }

    public String getPaceFormatString() {
        return paceFormatString;
    }

    public float getPace() {
        return pace;
    }

    public boolean isSporting() {
        return sporting;
    }

    public int getHeartRateValue() {
        return heartRateValue;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public boolean is10Seconds() {
        return is10Seconds;
    }

    public int getSportType() {
        return sportType;
    }

    /**
     * The only field that can change after construction; a receiver of the parcel sees the change
     * only if the object is written to a Parcel again.
     */
    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getAvgStep() {
        return avgStep;
    }

    @Override
    public String toString() {
        // Leaves out the pace text, stamina, training values, heart-rate time and the 10-second
        // flag.
        return "AppSportDataInfo{time=" + time + ", kcal=" + kcal + ", distance=" + distance + ", pace=" + pace
                + ", sporting=" + sporting + ", heartRate=" + heartRateValue + ", avgHr=" + avgHr
                + ", sportType=" + sportType + ", avgStep=" + avgStep + '}';
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeFloat(kcal);
        dest.writeFloat(distance);
        // writeString accepts null, and the reader then gets null back for the pace text.
        dest.writeString(paceFormatString);
        dest.writeFloat(pace);
        dest.writeByte((byte) (sporting ? 1 : 0));
        dest.writeInt(stamina);
        dest.writeInt(aerobicStaminaSurplus);
        dest.writeInt(anaerobicStaminaSurplus);
        dest.writeFloat(aerobicTraining);
        dest.writeFloat(anaerobicTraining);
        dest.writeInt(heartRateValue);
        // heartRateTime is the only long, written with writeLong and read back with readLong.
        dest.writeLong(heartRateTime);
        dest.writeInt(avgHr);
        dest.writeByte((byte) (is10Seconds ? 1 : 0));
        dest.writeInt(sportType);
        dest.writeInt(avgStep);
    }
}
