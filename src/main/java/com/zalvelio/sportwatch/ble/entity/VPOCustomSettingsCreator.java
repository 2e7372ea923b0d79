/*
 * Rebuilds VPOCustomSettings from a Parcel through its protected Parcel constructor, which this
 * same-package class can call.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VPOCustomSettingsCreator implements Parcelable.Creator<VPOCustomSettings> {
    @Override
    public VPOCustomSettings createFromParcel(Parcel in) {
        return new VPOCustomSettings(in);
    }

    @Override
    public VPOCustomSettings[] newArray(int size) {
        // Every slot of the new array starts as null.
        return new VPOCustomSettings[size];
    }
}
