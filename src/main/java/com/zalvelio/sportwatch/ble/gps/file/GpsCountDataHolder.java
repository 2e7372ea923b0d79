/*
 * Mutable totals for one GPS activity, linked to a GpsSummaryHolder: calories, distance, data
 * length, heart rate, step counts, sport type and pace. copy makes a duplicate, so one holder can
 * change without altering another. sportType and avgPace have no setters, so they keep their
 * initial values or the values copied in, and only toString reads them.
 */
package com.zalvelio.sportwatch.ble.gps.file;

public class GpsCountDataHolder {

	private GpsSummaryHolder summary;
	private int kcal;
	private int distance;
	private int dataLen;
	private boolean isNewWatch;
	private int totalSec;
	private int maxBpm;
	private int avgBpm;
	private int firstSteps;
	// 记录最后一次非运动段最后一个步数
	private int lastNotSportSteps;

	/**
	 * Defaults are 1 for sportType and 0 for avgPace.
	 */
	private int sportType = 1;
	private int avgPace = 0;

	/**
	 * The summary is duplicated through its own copy, which copies its byte array and Date, so the
	 * two holders share no summary object. A null summary stays null in the copy, and primitive
	 * fields are copied by value.
	 */
	public GpsCountDataHolder copy(){
		GpsCountDataHolder holder =new GpsCountDataHolder();
		if(summary!=null){
			holder.summary =summary.copy();
		}
		holder.kcal = kcal;
		holder.distance= distance;
		holder.dataLen = dataLen;
		holder.isNewWatch=isNewWatch;
		holder.totalSec = totalSec;
		holder.maxBpm = maxBpm;
		holder.avgBpm = avgBpm;;
		holder.lastNotSportSteps = lastNotSportSteps;
		holder.firstSteps =firstSteps;
		holder.avgPace = avgPace;
		holder.sportType = sportType;
		return holder;
	}
	
	public void setAvgBpm(int avgBpm) {
		this.avgBpm = avgBpm;
	}

	public void setSummary(GpsSummaryHolder summary) {
		this.summary = summary;
	}

	public void setNewWatch(boolean isNewWatch) {
		this.isNewWatch = isNewWatch;
	}

	public int getAvgBpm() {
		return avgBpm;
	}

	public void setDataLen(int dataLen) {
		this.dataLen = dataLen;
	}

	public int getDataLen() {
		return dataLen;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDistance() {
		return distance;
	}

	public void setFirstSteps(int firstSteps) {
		this.firstSteps = firstSteps;
	}

	public GpsSummaryHolder getSummary() {
		return summary;
	}

	public void setKcal(int kcal) {
		this.kcal = kcal;
	}

	public int getFirstSteps() {
		return firstSteps;
	}

	public void setLastNotSportSteps(int lastNotSportSteps) {
		this.lastNotSportSteps = lastNotSportSteps;
	}

	public int getKcal() {
		return kcal;
	}

	public void setMaxBpm(int maxBpm) {
		this.maxBpm = maxBpm;
	}

	public int getLastNotSportSteps() {
		return lastNotSportSteps;
	}

	public void setTotalSec(int totalSec) {
		this.totalSec = totalSec;
	}

	public int getMaxBpm() {
		return maxBpm;
	}

	public int getTotalSec() {
		return totalSec;
	}

	@Override
	public String toString() {
		return "FileGpsCountDataHolder{" +
				"fileNameHolder=" + summary +
				", kcal=" + kcal +
				", distance=" + distance +
				", dataLen=" + dataLen +
				", isNewWatch=" + isNewWatch +
				", totalSec=" + totalSec +
				", maxBpm=" + maxBpm +
				", avgBpm=" + avgBpm +
				", firstSteps=" + firstSteps +
				", lastNotSportSteps=" + lastNotSportSteps +
				", sportType=" + sportType +
				", avgPace=" + avgPace +
				'}';
	}

}
