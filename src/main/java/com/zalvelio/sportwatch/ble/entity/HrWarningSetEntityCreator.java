/*
 * Parcelable.Creator for HrWarningSetEntity: it rebuilds an instance from a Parcel or allocates an
 * array.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HrWarningSetEntityCreator implements Parcelable.Creator<HrWarningSetEntity> {
    @Override
    public HrWarningSetEntity createFromParcel(Parcel in) {
        // The HrWarningSetEntity(Parcel) constructor does all the reading.
        return new HrWarningSetEntity(in);
    }

    @Override
    public HrWarningSetEntity[] newArray(int size) {
        return new HrWarningSetEntity[size];
    }
}
