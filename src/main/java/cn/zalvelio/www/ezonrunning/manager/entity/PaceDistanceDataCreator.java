/*
 * Rebuilds PaceDistanceData from a Parcel and allocates typed arrays, serving as
 * PaceDistanceData.CREATOR.
 */
package cn.zalvelio.www.ezonrunning.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PaceDistanceDataCreator implements Parcelable.Creator<PaceDistanceData> {
    @Override
    public PaceDistanceData createFromParcel(Parcel source) {
        return new PaceDistanceData(source);
    }

    @Override
    public PaceDistanceData[] newArray(int size) {
        // The new array holds only nulls until filled.
        return new PaceDistanceData[size];
    }
}
