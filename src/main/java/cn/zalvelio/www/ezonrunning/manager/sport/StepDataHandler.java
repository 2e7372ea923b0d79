package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ezonrunning.manager.entity.StepTimeData;

import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.TimeUtils;

class StepDataHandler extends Handler {
    final SportManager controller;
    StepDataHandler(SportManager controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {

        StepTimeData data = controller.stepTimeData.copy();
        // Stamped with the startup clock before being handed to the shared task.
        data.setTime(TimeUtils.getStartupTime());
        if (controller.isRunning()) {
            // Sequential submission keeps step tasks in order; each hands its own step to the shared
            // task on the executor thread. Nothing is sent while not running.
            ExecutorManager.getInstance().submitSequential(() -> {
                controller.stepTimeTask.setPendingStep(data);
                controller.stepTimeTask.run();
            });
        }
    }
}
