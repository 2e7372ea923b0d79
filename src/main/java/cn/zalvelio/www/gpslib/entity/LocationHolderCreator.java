/*
 * Parcelable.Creator behind LocationHolder.CREATOR that rebuilds a holder through its protected
 * Parcel constructor and allocates typed arrays for Android.
 */
package cn.zalvelio.www.gpslib.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationHolderCreator implements Parcelable.Creator<LocationHolder> {
    LocationHolderCreator() {
    }

    public LocationHolder createFromParcel(Parcel source) {
        return new LocationHolder(source);
    }

    public LocationHolder[] newArray(int size) {
        return new LocationHolder[size];
    }
}
