/*
 * Supplies ECGValueEntity instances for CREATOR and for ECGData's typed list, building each one
 * through the protected Parcel constructor.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ECGValueEntityCreator implements Parcelable.Creator<ECGValueEntity> {
	@Override
	public ECGValueEntity createFromParcel(Parcel parcel) {
		return new ECGValueEntity(parcel);
	}

	@Override
	public ECGValueEntity[] newArray(int size) {
		return new ECGValueEntity[size];
	}
}
