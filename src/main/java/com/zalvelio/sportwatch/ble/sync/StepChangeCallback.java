/*
 * Saves step reports against the owner's shared calendar, adding 10 to progress and waking the
 * owner each time.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.Calendar;

/**
 * 步数回调.
 *
 */
class StepChangeCallback implements CRPStepChangeListener {
	final DaFitServiceSyncer owner;
	
	StepChangeCallback(DaFitServiceSyncer owner) {
		this.owner = owner;
	}

	@Override
	public void onPastStepChange(int totalDay, CRPStepInfo info) {
		EZLog.d("dafit", "onPastStepChange: " + info.getSteps()
				+ ", Calories = " + info.getCalories() + ", Distance = "
				+ info.getDistance());
		owner.updateProgress(owner.getSyncProgress()+10);
		// 历史步数按前一天保存
		owner.calendar.add(Calendar.DAY_OF_MONTH, -1);
		owner.saveStep(info, owner.calendar.getTime());
		owner.wakeWaiter();
	}

	@Override
	public void onStepChange(CRPStepInfo info) {
		EZLog.d("dafit", "onStepChange step: " + info.getSteps()
				+ ", Calories = " + info.getCalories() + ", Distance = "
				+ info.getDistance());
		owner.updateProgress(owner.getSyncProgress()+10);
		owner.saveStep(info, owner.calendar.getTime());
		owner.wakeWaiter();
	}
}
