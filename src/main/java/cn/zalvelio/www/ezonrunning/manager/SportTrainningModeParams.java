/*
 * Carries the training-mode settings of a run between components in a Parcel, or through Java
 * serialization, for instance inside a DataRestoreEntity. A constructor sets all five fields once,
 * and after that only the value reached so far can change, through setCurrValue. The Parcel
 * constructor and writeToParcel handle the same five fields in the same order.
 */
package cn.zalvelio.www.ezonrunning.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The voice-guided training mode of an outdoor run: the mode (0 free, 1 cadence, 2 heart rate,
 * 3 pace, 4 time, 5 distance, 6 marathon), the target's high and low values, the value reached
 * so far, and the marathon route file's path.
 */
public class SportTrainningModeParams implements Parcelable, Serializable {
    private int speakTraningMode;
    private int highValue;
    private int lowValue;
    private int currValue;
    private String path;

    public SportTrainningModeParams(int speakTraningMode) {
        // Given only a mode, the high, low and current values are zero and the path is empty.
        this(speakTraningMode, 0, 0, 0, "");
    }

    public SportTrainningModeParams(int speakTraningMode, int highValue, int lowValue, int currValue, String path) {
        this.speakTraningMode = speakTraningMode;
        this.highValue = highValue;
        this.lowValue = lowValue;
        this.currValue = currValue;
        this.path = path;
    }

    /**
     * Reads mode, high, low, current value and path in exactly the order writeToParcel writes
     * them; if the order differed, every later field would get the wrong value.
     */
    protected SportTrainningModeParams(Parcel in) {
        speakTraningMode = in.readInt();
        highValue = in.readInt();
        lowValue = in.readInt();
        currValue = in.readInt();
        path = in.readString();
    }

    public static final Creator<SportTrainningModeParams> CREATOR = new Creator<SportTrainningModeParams>() {
        @Override
        public SportTrainningModeParams createFromParcel(Parcel source) {
            return new SportTrainningModeParams(source);
        }

        @Override
        public SportTrainningModeParams[] newArray(int size) {
            return new SportTrainningModeParams[size];
        }
    };

    public int getSpeakTraningMode() {
        return speakTraningMode;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public int getCurrValue() {
        return currValue;
    }

    /**
     * This is the only mutator. A holder of this object, such as a DataRestoreEntity, keeps the
     * same instance, so it sees the new value.
     */
    public void setCurrValue(int currValue) {
        this.currValue = currValue;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(speakTraningMode);
        dest.writeInt(highValue);
        dest.writeInt(lowValue);
        dest.writeInt(currValue);
        dest.writeString(path);
    }
}
