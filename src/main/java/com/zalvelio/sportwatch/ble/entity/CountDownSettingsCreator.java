/*
 * Turns a Parcel back into a CountDownSettings and sizes CountDownSettings arrays for Android
 * unparceling.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CountDownSettingsCreator implements Parcelable.Creator<CountDownSettings> {
    @Override
    public CountDownSettings createFromParcel(Parcel in) {
        // Reading starts at the Parcel's current data position.
        return new CountDownSettings(in);
    }

    @Override
    public CountDownSettings[] newArray(int size) {
        return new CountDownSettings[size];
    }
}
