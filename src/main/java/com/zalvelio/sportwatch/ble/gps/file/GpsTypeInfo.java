/*
 * Pairs a type number with a GpsSummaryHolder, set only through the constructor. The no-argument
 * constructor leaves type 0 and summary null, and only type has a getter.
 */
package com.zalvelio.sportwatch.ble.gps.file;

public class GpsTypeInfo {

	private int type;
	private GpsSummaryHolder summary;

	public GpsTypeInfo() {
		super();
	}

	public GpsTypeInfo(int type, GpsSummaryHolder summary) {
		super();
		this.type = type;
		this.summary = summary;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return "GpsTypeInfo{" +
				"type=" + type +
				", fileNameHolder=" + summary +
				'}';
	}
}
