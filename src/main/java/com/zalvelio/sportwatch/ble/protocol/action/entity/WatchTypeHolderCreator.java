/*
 * Rebuilds WatchTypeHolder by creating an empty holder and assigning its fields in the order
 * writeToParcel wrote them: code string, type int, flag int.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class WatchTypeHolderCreator implements Parcelable.Creator<WatchTypeHolder> {
	@Override
	public WatchTypeHolder createFromParcel(Parcel parcel) {
		WatchTypeHolder holder = new WatchTypeHolder();
		holder.watchCode = parcel.readString();
		holder.type = parcel.readInt();
		// Only exactly 1 gives true, and 0 or any other value gives false, which replaces the
		// field's true default.
		holder.gpsOpen = parcel.readInt() == 1;
		return holder;
	}

	@Override
	public WatchTypeHolder[] newArray(int size) {
		return new WatchTypeHolder[size];
	}
}
