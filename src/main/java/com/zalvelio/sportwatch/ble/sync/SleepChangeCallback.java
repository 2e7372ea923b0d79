/*
 * Handles both past and current sleep reports the same way. Each adds 10 to progress, saves the
 * sleep info and wakes the owner.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.crrepa.ble.conn.bean.CRPSleepInfo;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.cyrorio.lib.base.utils.EZLog;

/**
 * 睡眠回调.
 *
 */
class SleepChangeCallback implements CRPSleepChangeListener {
	final DaFitServiceSyncer owner;
	
	SleepChangeCallback(DaFitServiceSyncer owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPastSleepChange(int totalDay, CRPSleepInfo info) {
		owner.updateProgress(owner.getSyncProgress()+10);
		EZLog.d("dafit", "onPastSleepChange: " + info.getTotalTime());
		owner.saveSleep(info, totalDay);
		owner.wakeWaiter();
	}

	@Override
	public void onSleepChange(CRPSleepInfo info) {
		owner.updateProgress(owner.getSyncProgress()+10);
		EZLog.d("dafit", "onSleepChange: " + info.getTotalTime());
		// Current sleep is saved with a day offset of 0, while past sleep passes the device's
		// totalDay.
		owner.saveSleep(info, 0);
		owner.wakeWaiter();
	}
}
