/*
 * Rebuilds MensesInfo objects from a Parcel and allocates arrays of them.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MensesInfoCreator implements Parcelable.Creator<MensesInfo> {
    @Override
    public MensesInfo createFromParcel(Parcel in) {
        // The MensesInfo(Parcel) constructor reads every field.
        return new MensesInfo(in);
    }

    @Override
    public MensesInfo[] newArray(int size) {
        return new MensesInfo[size];
    }
}
