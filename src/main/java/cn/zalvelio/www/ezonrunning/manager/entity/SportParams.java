/*
 * Carries a session's start settings between components as a Parcelable and also implements
 * Serializable. writeToParcel writes the sport type and then the nested params, and the Parcel
 * constructor must read them back in that same order, or the fields shift. CREATOR rebuilds
 * instances on the receiving side.
 */
package cn.zalvelio.www.ezonrunning.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import cn.zalvelio.www.ezonrunning.manager.SportTrainningModeParams;

/**
 * What a session is started with: the sport type and its training mode. Saved per user by
 * SportParamsStore.
 */
public class SportParams implements Parcelable, Serializable {
    private int sportType;
    private SportTrainningModeParams sportTrainningModeParams;

    public SportParams(int sportType, SportTrainningModeParams sportTrainningModeParams) {
        this.sportType = sportType;
        this.sportTrainningModeParams = sportTrainningModeParams;
    }

    protected SportParams(Parcel in) {
        sportType = in.readInt();
        // Uses the class loader of SportTrainningModeParams so that class can be found when the
        // parcel is read. A null written by writeToParcel reads back as null.
        sportTrainningModeParams = in.readParcelable(SportTrainningModeParams.class.getClassLoader());
    }

    public static final Creator<SportParams> CREATOR = new Creator<SportParams>() {
        @Override
        public SportParams createFromParcel(Parcel source) {
            return new SportParams(source);
        }

        @Override
        public SportParams[] newArray(int size) {
            return new SportParams[size];
        }
    };

    public int getSportType() {
        return sportType;
    }

    public SportTrainningModeParams getSportTrainningModeParams() {
        return sportTrainningModeParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sportType);
        dest.writeParcelable(sportTrainningModeParams, flags);
    }
}
