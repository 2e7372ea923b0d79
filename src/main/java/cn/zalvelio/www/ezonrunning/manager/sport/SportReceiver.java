/*
 * Reacts to broadcasts for SportService, matched on the intent action: sport-data updates, screen
 * off, screen on and the two stop actions. It writes the service's sportData and active fields and
 * posts message 1 to service.handler when the screen turns off. Screen off installs the daemon
 * alarm and screen on cancels it, while USER_PRESENT is matched and ignored.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;

import com.cyrorio.lib.base.utils.EZLog;

class SportReceiver extends BroadcastReceiver
{

    final SportService service;

    /**
     * Starts at -1 so the first update raises it to 0 and refreshes at once; updates two to five
     * give 1 to 4, and the sixth gives 5, refreshes and resets to 0.
     */
    private int counter = -1;

    SportReceiver(SportService sportService)
    {
        this.service = sportService;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String str = intent.getAction();
        if (SportConstants.ACTION_SPORT_DATA_NOTIFICATION.equals(str))
        {
            // Replaced on every update even when the notification is not rebuilt, so
            // buildNotification and the lock screen see the newest data; it is null if the extra
            // is missing.
            this.service.sportData = (AppSportDataInfo)intent.getParcelableExtra("KEY_EXTRA_APP_SPORT_DATA");

            this.counter++;
            // refresh the foreground notification only on every fifth update
            if (counter % 5 == 0)
            {
                counter = 0;
                // Skips the refresh while the screen is off, since active is only set again on
                // SCREEN_ON.
                if (this.service.active)
                {
                    this.service.startForeground(SportService.notificationId, this.service.buildNotification());
                    return;
                }
                return;
            }
            return;
        }
        if ("android.intent.action.SCREEN_OFF".equals(str))
        {
            this.service.active = false;
            // Removing any pending message 1 before posting a new one after 200 ms means two
            // screen-off events within that time open the lock screen once.
            this.service.handler.removeMessages(1);
            this.service.handler.sendEmptyMessageDelayed(1, 200L);
            SportDeamonBroadcastReceiver.installDeamonAlarm(context.getApplicationContext());
            return;
        }
        // USER_PRESENT skips every branch below, so unlocking changes nothing here.
        if (!"android.intent.action.USER_PRESENT".equals(str))
        {
            if ("android.intent.action.SCREEN_ON".equals(str))
            {
                this.service.active = true;
                // Rebuilt only when data has arrived and the sport is still running, so
                // buildNotification is never called here before the first update.
                if ((this.service.sportData != null) && (!this.service.stopped))
                {
                    this.service.startForeground(SportService.notificationId, this.service.buildNotification());
                }
                SportDeamonBroadcastReceiver.cancelDeamonAlarm(context.getApplicationContext());
                return;
            }
            // STOP only unbinds from the daemon and leaves this service running; STOP_EXIT stops
            // the service itself.
            if (SportConstants.ACTION_SPORT_STOP.equals(str))
            {
                EZLog.d("SportDeamon SportService ACTION_SERVICE_SPORT_STOP");
                this.service.unbindDeamon();
                return;
            }
            if (SportConstants.ACTION_SPORT_STOP_EXIT.equals(str))
            {
                EZLog.d("SportDeamon SportService ACTION_SERVICE_SPORT_STOP_EXIT");
                this.service.stopSelf();
            }
        }
    }

}
