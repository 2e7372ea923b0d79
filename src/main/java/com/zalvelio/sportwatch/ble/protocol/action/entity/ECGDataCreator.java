/*
 * Rebuilds ECGData for the CREATOR field by calling its protected Parcel constructor, which access
 * within the same package allows.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ECGDataCreator implements Parcelable.Creator<ECGData> {
	@Override
	public ECGData createFromParcel(Parcel parcel) {
		return new ECGData(parcel);
	}

	@Override
	public ECGData[] newArray(int size) {
		return new ECGData[size];
	}
}
