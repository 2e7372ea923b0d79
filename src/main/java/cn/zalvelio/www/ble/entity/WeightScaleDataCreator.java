/*
 * Parcelable.Creator for WeightScaleData: createFromParcel passes the Parcel to WeightScaleData's
 * Parcel constructor, and newArray allocates an array of the given size.
 */
package cn.zalvelio.www.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class WeightScaleDataCreator implements Parcelable.Creator<WeightScaleData> {
    @Override
    public WeightScaleData createFromParcel(Parcel source) {
        return new WeightScaleData(source);
    }

    @Override
    public WeightScaleData[] newArray(int size) {
        return new WeightScaleData[size];
    }
}
