/*
 * Rebuilds AlarmEntity objects, and sized arrays of them, from an Android Parcel.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmEntityCreator implements Parcelable.Creator<AlarmEntity> {
    @Override
    public AlarmEntity createFromParcel(Parcel in) {
        // All field reading happens in the AlarmEntity(Parcel) constructor.
        return new AlarmEntity(in);
    }

    @Override
    public AlarmEntity[] newArray(int size) {
        return new AlarmEntity[size];
    }
}
