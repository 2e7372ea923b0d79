/*
 * Rebuilds LongSeatSettings from a Parcel and allocates LongSeatSettings arrays for Android
 * unparceling.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LongSeatSettingsCreator implements Parcelable.Creator<LongSeatSettings> {
    @Override
    public LongSeatSettings createFromParcel(Parcel in) {
        // Field reading is left to the LongSeatSettings(Parcel) constructor.
        return new LongSeatSettings(in);
    }

    @Override
    public LongSeatSettings[] newArray(int size) {
        return new LongSeatSettings[size];
    }
}
