/*
 * Routes sport broadcasts to the lock screen activity: sport data goes into its live data, a stop
 * unbinds the sport service, and stop-and-exit closes the activity. Other actions are ignored.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;

class LockScreenReceiver extends BroadcastReceiver {
    final LockScreenActivity activity;

    LockScreenReceiver(LockScreenActivity lockScreenActivity) {
        this.activity = lockScreenActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (SportConstants.ACTION_SPORT_DATA_NOTIFICATION.equals(intent.getAction())) {
            AppSportDataInfo appSportDataInfo = (AppSportDataInfo) intent.getParcelableExtra("KEY_EXTRA_APP_SPORT_DATA");
            // Data intents without the extra are dropped. postValue delivers on the main thread,
            // and LiveData may merge quick updates so only the latest one arrives.
            if (appSportDataInfo != null) {
                this.activity.sportDataLiveData.postValue(appSportDataInfo);
                return;
            }
            return;
        }
        if (SportConstants.ACTION_SPORT_STOP.equals(intent.getAction())) {
            this.activity.unbindSportService();
        } else if (SportConstants.ACTION_SPORT_STOP_EXIT.equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}
