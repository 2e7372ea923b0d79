/*
 * Describes a watch by a code string, a type number and a GPS flag, and is Parcelable so it can
 * travel as an Intent extra. It has no Parcel constructor. WatchTypeHolderCreator creates an empty
 * holder and fills its package-private fields directly.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchTypeHolder implements Parcelable{
	
	/**
	 * Values for type. toString counts only TYPE_NEW_C as a new watch, so any other number,
	 * TYPE_OLD included, reports false.
	 */
	public static final int TYPE_OLD = 0;
	public static final int TYPE_NEW_C=1;
	
	/**
	 * Known code values that watchCode can be compared against. The class itself never checks
	 * watchCode against them.
	 */
	public static final String WATCH_S2 = "EZON0001";
	public static final String WATCH_S3 = "EZON0002";
	public static final String WATCH_BAND = "EZON0003";
	public static final String WATCH_G1 = "EZON0201";
	public static final String WATCH_G2 = "EZON0200";
	
	public static final String WATCH_G3 = "EZON0202";
	public static final String WATCH_E1 = "EZON0203";
	public static final String WATCH_E2 = "EZON0205";
	
	String watchCode;
	int type;
	/**
	 * Starts as true for a holder built with new, while one rebuilt from a parcel takes whatever
	 * value was sent.
	 */
	boolean gpsOpen = true;
	
	public int getType() {
		return type;
	}
	
	public String getWatchCode() {
		return watchCode;
	}
	
	public boolean isGpsOpen() {
		return gpsOpen;
	}
	
	public void setGpsOpen(boolean gpsOpen) {
		this.gpsOpen = gpsOpen;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void setWatchCode(String watchCode) {
		this.watchCode = watchCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(watchCode);
		dest.writeInt(type);
		// The flag is sent as an int, 1 or 0, and the creator reads back only 1 as true.
		dest.writeInt(gpsOpen ? 1 : 0);
	}
	
	public static final Creator<WatchTypeHolder> CREATOR = new WatchTypeHolderCreator();

	@Override
	public String toString() {
		return "WatchTypeHolder [watchCode=" + watchCode + ", type=" + type + ", gpsOpen=" + gpsOpen +
				", isNewWatch :" + (type == TYPE_NEW_C) + "]";
	}
	
	

}
