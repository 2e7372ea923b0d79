/*
 * Relays the device's 24-hour heart-rate result to the owning syncer. It adds 10 to progress,
 * saves the result and wakes the owner; every other heart-rate event is ignored.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

/**
 * 心率监护回调.
 *
 */
class HeartRateChangeCallback implements CRPHeartRateChangeListener {
	final DaFitServiceSyncer owner;
	
	HeartRateChangeCallback(DaFitServiceSyncer owner) {
		this.owner = owner;
	}

	@Override
	public void onMovementMeasureResult(
			List<CRPMovementHeartRateInfo> heartRateInfoList) {

	}

	@Override
	public void onMeasureComplete(CRPHeartRateInfo heartRateInfo) {

	}

	@Override
	public void on24HourMeasureResult(CRPHeartRateInfo heartRateInfo) {
		owner.updateProgress(owner.getSyncProgress()+10);
		EZLog.d("dafit on24HourMeasureResult: "
				+ heartRateInfo.getMeasureData().size());
		owner.saveHeartRate(heartRateInfo);
		// Waking comes after saving, so whatever waits on the owner sees the stored record.
		owner.wakeWaiter();
	}

	@Override
	public void onOnceMeasureComplete(int heartRate) {
	}

	@Override
	public void onMeasuring(int heartRate) {
	}
}
