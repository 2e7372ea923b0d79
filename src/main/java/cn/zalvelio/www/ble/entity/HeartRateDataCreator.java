/*
 * Creator behind HeartRateData.CREATOR: rebuilds instances through the protected Parcel
 * constructor and allocates arrays of the requested size.
 */
package cn.zalvelio.www.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HeartRateDataCreator implements Parcelable.Creator<HeartRateData> {
    @Override
    public HeartRateData createFromParcel(Parcel source) {
        return new HeartRateData(source);
    }

    @Override
    public HeartRateData[] newArray(int size) {
        return new HeartRateData[size];
    }
}
