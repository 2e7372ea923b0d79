/*
 * Handles step messages on StepManager's behalf: each code-2 message adds one real step, adds to
 * the sport or pause count according to StepManager.mode, records its time and passes a copy to
 * the listener.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyrorio.lib.base.utils.EZLog;

class StepHandler extends Handler {

    final StepManager owner;

    /**
     * super() binds to the Looper of the constructing thread, so StepManager must be created on a
     * thread that has one.
     */
    StepHandler(StepManager stepManager) {
        super();
        this.owner = stepManager;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 2) {
            Bundle bundle = msg.getData();
            long time = bundle.getLong("time", 0);
            int step = bundle.getInt("step", 0);
            owner.stepData.realStepIncrease();
            // Mode 1 adds the message's step value to sportStep, mode 2 adds one pause step, and
            // mode 0 counts only the real step; a missing step extra adds 0.
            if (owner.mode != 0) {
                if (owner.mode == 1) {
                    owner.stepData.sportStepIncrease(step);
                } else if (owner.mode == 2) {
                    owner.stepData.pauseStepIncrease();
                }
            }
            owner.stepData.setTime(time);
            EZLog.d("step callbackSportStep stepTimeData:" + owner.stepData);
            owner.notifyListener(owner.stepData.copy());
        }
    }
}
