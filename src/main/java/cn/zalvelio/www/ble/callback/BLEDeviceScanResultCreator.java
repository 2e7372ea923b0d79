/*
 * Parcelable creator for BLEDeviceScanResult: createFromParcel delegates to the protected Parcel
 * constructor, and newArray allocates an empty array of the requested size.
 */
package cn.zalvelio.www.ble.callback;

import android.os.Parcel;
import android.os.Parcelable;

final class BLEDeviceScanResultCreator implements Parcelable.Creator<BLEDeviceScanResult> {
    @Override
    public BLEDeviceScanResult createFromParcel(Parcel in) {
        return new BLEDeviceScanResult(in);
    }

    @Override
    public BLEDeviceScanResult[] newArray(int size) {
        return new BLEDeviceScanResult[size];
    }
}
