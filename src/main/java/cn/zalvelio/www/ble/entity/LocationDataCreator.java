/*
 * Parcelable.Creator for LocationData: createFromParcel passes the Parcel to LocationData's Parcel
 * constructor, and newArray allocates an array of the given size.
 */
package cn.zalvelio.www.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationDataCreator implements Parcelable.Creator<LocationData> {
    @Override
    public LocationData createFromParcel(Parcel source) {
        return new LocationData(source);
    }

    @Override
    public LocationData[] newArray(int size) {
        return new LocationData[size];
    }
}
