/*
 * Parcelable.Creator for NewSportSettingEntity: it rebuilds an instance from a Parcel or allocates
 * an array.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class NewSportSettingEntityCreator implements Parcelable.Creator<NewSportSettingEntity> {
    @Override
    public NewSportSettingEntity createFromParcel(Parcel in) {
        // The NewSportSettingEntity(Parcel) constructor reads all fields.
        return new NewSportSettingEntity(in);
    }

    @Override
    public NewSportSettingEntity[] newArray(int size) {
        return new NewSportSettingEntity[size];
    }
}
