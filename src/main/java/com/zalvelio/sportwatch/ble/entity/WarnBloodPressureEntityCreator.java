/*
 * Creator behind WarnBloodPressureEntity.CREATOR; it rebuilds entities from a Parcel through their
 * protected constructor, which is reachable from this package.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class WarnBloodPressureEntityCreator implements Parcelable.Creator<WarnBloodPressureEntity> {
    @Override
    public WarnBloodPressureEntity createFromParcel(Parcel in) {
        return new WarnBloodPressureEntity(in);
    }

    @Override
    public WarnBloodPressureEntity[] newArray(int size) {
        // Every slot of the new array starts as null.
        return new WarnBloodPressureEntity[size];
    }
}
