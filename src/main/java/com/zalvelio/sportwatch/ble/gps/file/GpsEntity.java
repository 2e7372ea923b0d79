/*
 * Mutable GPS point with latitude, longitude, a sequence number, a type and flags for validity,
 * pause and finish, all set through setters. All three flags start false. type has a setter but no
 * getter.
 */
package com.zalvelio.sportwatch.ble.gps.file;

/**
 * 经纬度
 */
public class GpsEntity {

	private boolean valid;
	private int type;
	private int sequence;
	private double lat;
	private double lng;
	private boolean finished = false;
	private boolean paused = false;

	public int getSequence() {
		return sequence;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public void setLat(double lat) {
		this.lat = lat;
	}
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	public double getLat() {
		return lat;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
	
	public void setLng(double lng) {
		this.lng = lng;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public double getLng() {
		return lng;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isValid() {
		return valid;
	}

	public boolean isFinished() {
		return finished;
	}

}
