/*
 * Logs every sport data update. When the distance has changed, it stores the new distance and
 * calls subscribeData. For example, with lastDistance at 0, the distances 1200, 1200 and 1250
 * trigger two reloads.
 */
package cn.zalvelio.www.ezonrunning.ui;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;

import com.cyrorio.lib.base.utils.EZLog;

class TempFullMapSportInfoObserver implements Observer<AppSportDataInfo> {
    final TempFullMapActivity activity;

    TempFullMapSportInfoObserver(TempFullMapActivity tempFullMapActivity) {
        this.activity = tempFullMapActivity;
    }

    @Override
    public final void onChanged(AppSportDataInfo it) {
        String str = "TempFullMapActivity";
        EZLog.d(new StringBuilder().append(str).append(" EVENT_STORT_DATA_INFO :").append(it).toString());
        // Reload the track only when the distance has changed
        if (it.getDistance() != activity.lastDistance) {
            // lastDistance is stored before subscribeData runs, so any later update with this same
            // distance is skipped.
            activity.lastDistance = it.getDistance();
            EZLog.d(str + " EVENT_STORT_DATA_INFO startLoadLocation");
            activity.subscribeData();
        }
    }
}
