/*
 * Parcelable.Creator for HandOnScreenEntity: one method rebuilds an instance from a Parcel, the
 * other allocates an array.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HandOnScreenEntityCreator implements Parcelable.Creator<HandOnScreenEntity> {
    @Override
    public HandOnScreenEntity createFromParcel(Parcel in) {
        // Fields are read by the HandOnScreenEntity(Parcel) constructor.
        return new HandOnScreenEntity(in);
    }

    @Override
    public HandOnScreenEntity[] newArray(int size) {
        return new HandOnScreenEntity[size];
    }
}
