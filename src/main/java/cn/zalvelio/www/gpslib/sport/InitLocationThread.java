/*
 * On a new thread, resets the manager to current-location state 0 and restarts the engine in
 * high-accuracy mode.
 */
package cn.zalvelio.www.gpslib.sport;

import android.util.Log;

class InitLocationThread extends Thread {

    final SportManager manager;

    InitLocationThread(SportManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.state = 0;
        Log.d("SportManager","startInitLocation");
        manager.engine.stopLocation();
        manager.engine.useHighAccuracy();
        manager.engine.startLocation();
    }
}
