/*
 * Parcelable.Creator for ScaleHistoryEntity: it rebuilds an instance from a Parcel or allocates an
 * array.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ScaleHistoryEntityCreator implements Parcelable.Creator<ScaleHistoryEntity> {
    @Override
    public ScaleHistoryEntity createFromParcel(Parcel in) {
        // The ScaleHistoryEntity(Parcel) constructor does all the reading.
        return new ScaleHistoryEntity(in);
    }

    @Override
    public ScaleHistoryEntity[] newArray(int size) {
        return new ScaleHistoryEntity[size];
    }
}
