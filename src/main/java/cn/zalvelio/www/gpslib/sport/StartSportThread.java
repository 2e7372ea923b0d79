/*
 * On its own thread, starts a sport. Unless state is already 2, it sets state 2, restarts the
 * engine in sensor mode and then clears the manager's starting flag.
 */
package cn.zalvelio.www.gpslib.sport;

import android.util.Log;

class StartSportThread extends Thread {

    final SportManager manager;

    StartSportThread(SportManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        if(manager.state == 2){
            Log.d("SportManager","已经在运动中");
            return;
        }
        manager.state = 2;
        Log.d("SportManager","运动开始");
        manager.engine.stopLocation();
        manager.engine.useSensorMode();
        manager.engine.startLocation();

        manager.starting = false;
    }
}
