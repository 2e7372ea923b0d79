/*
 * Forwards each sport data update from the lock screen's live data to showSportData, and passes a
 * null value on without checking it.
 */
package cn.zalvelio.www.ezonrunning.ui;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;

class LockScreenDataObserver implements Observer<AppSportDataInfo> {
    final LockScreenActivity activity;

    LockScreenDataObserver(LockScreenActivity lockScreenActivity) {
        this.activity = lockScreenActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(@Nullable AppSportDataInfo appSportDataInfo) {
        this.activity.showSportData(appSportDataInfo);
    }
}
