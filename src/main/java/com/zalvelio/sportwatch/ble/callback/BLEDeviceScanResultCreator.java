/*
 * Parcelable creator that rebuilds a BLEDeviceScanResult through its Parcel constructor and
 * allocates typed arrays. BLEDeviceScanResult exposes it as its CREATOR field.
 */
package com.zalvelio.sportwatch.ble.callback;

import android.os.Parcel;
import android.os.Parcelable;

final class BLEDeviceScanResultCreator implements Parcelable.Creator<BLEDeviceScanResult> {

    BLEDeviceScanResultCreator() {
    }

    @Override
    public BLEDeviceScanResult createFromParcel(Parcel parcel) {
        return new BLEDeviceScanResult(parcel);
    }

    @Override
    public BLEDeviceScanResult[] newArray(int size) {
        return new BLEDeviceScanResult[size];
    }
}
