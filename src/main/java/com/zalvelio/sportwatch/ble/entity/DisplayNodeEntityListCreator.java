/*
 * Rebuilds a DisplayNodeEntityList from a Parcel and allocates arrays of that type for Android
 * unparceling.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class DisplayNodeEntityListCreator implements Parcelable.Creator<DisplayNodeEntityList> {
    @Override
    public DisplayNodeEntityList createFromParcel(Parcel in) {
        return new DisplayNodeEntityList(in);
    }

    @Override
    public DisplayNodeEntityList[] newArray(int size) {
        // Every slot of the returned array is null.
        return new DisplayNodeEntityList[size];
    }
}
