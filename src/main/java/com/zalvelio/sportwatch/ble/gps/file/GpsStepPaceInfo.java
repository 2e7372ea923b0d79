/*
 * Holds step count, speed and pace for a GPS summary, set only through the constructor. The
 * no-argument constructor leaves every number at 0 and summary null, and only toString reads
 * summary.
 */
package com.zalvelio.sportwatch.ble.gps.file;

public class GpsStepPaceInfo {

	private int step;
	private int speed;
	private int pace;
	private GpsSummaryHolder summary;

	public GpsStepPaceInfo() {
		super();
	}

	public GpsStepPaceInfo(int step, int speed, int pace, GpsSummaryHolder summary) {
		super();
		this.step = step;
		this.speed = speed;
		this.pace = pace;
		this.summary = summary;
	}

	public int getPace() {
		return pace;
	}

	public int getSpeed() {
		return speed;
	}

	public int getStep() {
		return step;
	}

	@Override
	public String toString() {
		return "GpsStepPaceInfo{" +
				"step=" + step +
				", speed=" + speed +
				", pace=" + pace +
				", fileNameHolder=" + summary +
				'}';
	}
}
