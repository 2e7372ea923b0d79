/*
 * Background thread whose looper, once ready, is passed to SportManager to set up pace handling on
 * it. The hook runs on this thread before its loop starts taking messages.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.HandlerThread;

class SportLocationThread extends HandlerThread {
    final SportManager controller;
    SportLocationThread(SportManager controller, String name) {
        super(name);
        this.controller = controller;

    }

    @Override
    protected void onLooperPrepared() {
        SportManager.invokeInitPace(controller, getLooper());
    }
}
