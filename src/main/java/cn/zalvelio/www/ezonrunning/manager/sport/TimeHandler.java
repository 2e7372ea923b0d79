/*
 * Per-tick handler for the sport clock. While SportManager is running, it adds elapsed phone time
 * to the sport total and triggers periodic saves along with stamina and heart-rate calculations.
 * Running or not, it then refreshes the UI, posts data info, records the tick time and schedules
 * the next tick.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeUtils;

class TimeHandler extends Handler {
    final SportManager controller;
    TimeHandler(SportManager controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        long now = TimeUtils.getPhoneTime();
        if (controller.isRunning()) {
            EZLog.d("timeHandler :  sportTimeSec :" + controller.sportTimeSec);
            // Adds the phone time since lastTickTime to the running total in sportTimeMillis.
            controller.sportTimeMillis += now - controller.lastTickTime;
            controller.sportTimeSec = (int) (controller.sportTimeMillis / 1000);

            // From 60 s on, data-handler message 0 goes out on each tick whose whole second is a
            // multiple of 20, such as 60, 80 or 100. Because sportTimeSec is truncated, two ticks
            // within the same second both send, while a second skipped between ticks sends none.
            if (controller.sportTimeSec >= 60) {
                if (controller.sportTimeSec % 20 == 0) {
                    controller.dataHandler.sendEmptyMessage(0);
                }
            }

            // Message 1 goes at the 60 s mark, and only for a session that was not restored.
            if (controller.sportTimeSec == 60) {
                if (!controller.restored) {
                    controller.dataHandler.sendEmptyMessage(1);
                }
            }
            controller.calcStamina();
            controller.calcAerobicStaminaSurplus();
            controller.calcAnaerobicStaminaSurplus();
            // At 10, 20, 30 s and so on, the average heart rate is recomputed; aerobic training is
            // calculated only when that average is non-zero.
            if (controller.sportTimeSec > 0 && controller.sportTimeSec % 10 == 0) {
                controller.calcAvgHeartRate();
                if (controller.avgHeartRate != 0) {
                    SportManager.invokeCalcAerobicTrain(controller, controller.avgHeartRate);
                }
            }
        }
        // These run even when not running, so a paused session still refreshes and keeps ticking.
        controller.uiHandler.sendEmptyMessage(0);
        controller.postSportDataInfo();
        controller.lastTickTime = now; // the time read above: the tick's own work stays in the run
        // Each tick schedules the next one, so the clock runs as a chain of single ticks.
        controller.scheduleTimeTick();
    }
}
