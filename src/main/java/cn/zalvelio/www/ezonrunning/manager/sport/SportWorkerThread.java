package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.HandlerThread;

class SportWorkerThread extends HandlerThread {
    final SportManager controller;
    SportWorkerThread(SportManager controller, String name) {
        super(name);
        this.controller = controller;

    }

    @Override
    protected void onLooperPrepared() {
        // The manager has no worker looper until this thread starts looping.
        SportManager.invokeInitSaveData(controller, getLooper());
    }
}
