/*
 * Creator that rebuilds DisplayNodeEntity objects from a Parcel and allocates arrays of them.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class DisplayNodeEntityCreator implements Parcelable.Creator<DisplayNodeEntity> {
    @Override
    public DisplayNodeEntity createFromParcel(Parcel in) {
        // All parsing is left to the DisplayNodeEntity(Parcel) constructor.
        return new DisplayNodeEntity(in);
    }

    @Override
    public DisplayNodeEntity[] newArray(int size) {
        return new DisplayNodeEntity[size];
    }
}
