/*
 * Holds a time string, a boolean flag and a zone int. It parcels them as a byte, a string and an
 * int, and can parse the string into a Date.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvelio.sportwatch.ble.util.ByteUtils;

import java.text.ParseException;
import java.util.Date;

public class TimeHolder implements Parcelable {
	
	private boolean isTimeNor;
	private String time;
	private int timeZone;
	
	public TimeHolder() {
	}

	protected TimeHolder(Parcel in) {
		// The flag travels as a single byte, written as 1 or 0, and any non-zero byte reads back
		// as true.
		isTimeNor = in.readByte() != 0;
		time = in.readString();
		timeZone = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (isTimeNor ? 1 : 0));
		dest.writeString(time);
		dest.writeInt(timeZone);
	}

	public static final Creator<TimeHolder> CREATOR = new TimeHolderCreator();

	public String getTime() {
		return time;
	}
	
	/**
	 * Parses time with the twelve-digit pattern yyMMddHHmmss, two digits each for year, month,
	 * day, hour, minute and second. A string that fails to parse is logged, and null is returned,
	 * so callers must check for null.
	 */
	public Date getTimeDate() {
		Date date = null;
		try {
			date = ByteUtils.newDateFormat("yyMMddHHmmss").parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public int getTimeZone() {
		return timeZone;
	}

	public boolean isTimeNor() {
		return isTimeNor;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimeNor(boolean isTimeNor) {
		this.isTimeNor = isTimeNor;
	}

	public void setTimeZone(int timeZone) {
		this.timeZone = timeZone;
	}

}
