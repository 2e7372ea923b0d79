/*
 * Turns the sport broadcast into a call on the registry's listener, based on the ACTION_SPORT_TYPE
 * extra: 0 initialises, 1 resumes, 2 pauses and 3 stops. A missing extra defaults to 0 and so
 * initialises. Other codes, or a null listener, do nothing.
 */
package cn.zalvelio.www.gpslib.sport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SportActionReceiver extends BroadcastReceiver {

    final SportActionRegistry registry;

    SportActionReceiver(SportActionRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int sportAction = intent.getIntExtra("ACTION_SPORT_TYPE", 0);
        if (registry.listener != null) {
            switch (sportAction) {
                case 0:
                    registry.listener.initSport();
                    break;
                case 1:
                    registry.listener.resumeSport();
                    break;
                case 2:
                    registry.listener.pauseSport();
                    break;
                case 3:
                    registry.listener.stopSport();
                    break;
            }
        }
    }
}
