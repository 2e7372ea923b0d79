/*
 * Mutable record of one GPS check-in: a summary, a GpsEntity position and numeric totals, all
 * stored exactly as given with nothing derived or checked. summary and dateTime have setters but
 * no getters, so only toString reads them.
 */
package com.zalvelio.sportwatch.ble.gps.file;

public class GpsCheckinHolder {

	private GpsSummaryHolder summary;
	private GpsEntity gpsEntity;
	private int duration;
	private int pauseDuration;
	private float kal;
	private int instance;
	/**
	 * Kept as the caller's text; nothing here parses or formats it.
	 */
	private String dateTime;
	
	public int getDuration() {
		return duration;
	}

	public void setKal(float kal) {
		this.kal = kal;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setSummary(GpsSummaryHolder summary) {
		this.summary = summary;
	}

	public void setGpsEntity(GpsEntity gpsEntity) {
		this.gpsEntity = gpsEntity;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public GpsEntity getGpsEntity() {
		return gpsEntity;
	}

	public void setInstance(int instance) {
		this.instance = instance;
	}

	public int getInstance() {
		return instance;
	}

	public void setPauseDuration(int pauseDuration) {
		this.pauseDuration = pauseDuration;
	}

	public float getKal() {
		return kal;
	}

	public int getPauseDuration() {
		return pauseDuration;
	}

	@Override
	public String toString() {
		// The labels in this output differ from the field names; for example, summary is printed
		// as gpsListNameHolder.
		return "FileGpsCheckinHolder{" +
				"gpsListNameHolder=" + summary +
				", gpsEntity=" + gpsEntity +
				", duration=" + duration +
				", pauseDuration=" + pauseDuration +
				", kal=" + kal +
				", instance=" + instance +
				", dateTime='" + dateTime + '\'' +
				'}';
	}
}
