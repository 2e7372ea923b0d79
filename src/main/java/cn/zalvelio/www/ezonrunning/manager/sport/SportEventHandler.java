package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrorio.lib.base.common.ExecutorManager;

class SportEventHandler extends Handler {
    final SportManager controller;
    SportEventHandler(SportManager controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {

        // Code 0 saves state on a background task. Code 1 calls trackOneMin. Other codes
        // are ignored.
        if (msg.what == 0) {
            ExecutorManager.getInstance().submitTask(new AsyncCallRunnable(this));

        } else if (msg.what == 1) {
            controller.trackOneMin();
        }
    }
}
