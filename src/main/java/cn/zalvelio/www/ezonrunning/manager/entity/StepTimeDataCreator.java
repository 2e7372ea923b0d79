/*
 * Serves as StepTimeData.CREATOR: createFromParcel calls the Parcel constructor and newArray
 * allocates an array of nulls of the given size.
 */
package cn.zalvelio.www.ezonrunning.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class StepTimeDataCreator implements Parcelable.Creator<StepTimeData> {
    @Override
    public StepTimeData createFromParcel(Parcel source) {
        return new StepTimeData(source);
    }

    @Override
    public StepTimeData[] newArray(int size) {
        return new StepTimeData[size];
    }
}
