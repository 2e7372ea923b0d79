/*
 * Rebuilds ANCSEntity objects from a Parcel by handing it to the ANCSEntity(Parcel) constructor.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AncsEntityCreator implements Parcelable.Creator<ANCSEntity> {
    @Override
    public ANCSEntity createFromParcel(Parcel in) {
        return new ANCSEntity(in);
    }

    @Override
    public ANCSEntity[] newArray(int size) {
        // Every slot of the new array starts as null.
        return new ANCSEntity[size];
    }
}
