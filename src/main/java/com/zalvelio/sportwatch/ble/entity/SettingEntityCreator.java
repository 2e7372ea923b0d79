/*
 * Rebuilds SettingEntity objects from a Parcel and allocates arrays of them.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingEntityCreator implements Parcelable.Creator<SettingEntity> {
    @Override
    public SettingEntity createFromParcel(Parcel in) {
        // Field reading is left to the SettingEntity(Parcel) constructor.
        return new SettingEntity(in);
    }

    @Override
    public SettingEntity[] newArray(int size) {
        return new SettingEntity[size];
    }
}
