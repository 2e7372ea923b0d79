/*
 * Holds one timed entry with a type and a quality, and parcels it as a quality int, a time long
 * and a type int.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ECGValueEntity implements Parcelable{
	private long time;
	private int type;
	private int quality;

	public ECGValueEntity() {
	}

	/**
	 * The read order here is quality, time, type, which differs from the field order but matches
	 * writeToParcel, and that match is what the round trip depends on. Reordering only one side
	 * mixes the long with the ints and corrupts all three values.
	 */
	protected ECGValueEntity(Parcel in) {
		quality = in.readInt();
		time = in.readLong();
		type = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(quality);
		dest.writeLong(time);
		dest.writeInt(type);
	}

	public static final Creator<ECGValueEntity> CREATOR = new ECGValueEntityCreator();

	public int getQuality() {
		return quality;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

}
