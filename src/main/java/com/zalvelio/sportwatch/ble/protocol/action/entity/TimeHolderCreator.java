/*
 * Rebuilds TimeHolder objects for its CREATOR field through the protected constructor, which reads
 * the byte, string and int in writing order.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeHolderCreator implements Parcelable.Creator<TimeHolder> {
	@Override
	public TimeHolder createFromParcel(Parcel parcel) {
		return new TimeHolder(parcel);
	}

	@Override
	public TimeHolder[] newArray(int size) {
		return new TimeHolder[size];
	}
}
