/*
 * Parcelable.Creator that rebuilds an AlarmEntityList from a Parcel.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmEntityListCreator implements Parcelable.Creator<AlarmEntityList> {
    @Override
    public AlarmEntityList createFromParcel(Parcel in) {
        return new AlarmEntityList(in);
    }

    @Override
    public AlarmEntityList[] newArray(int size) {
        // Returns an array of the given size whose slots are all null.
        return new AlarmEntityList[size];
    }
}
