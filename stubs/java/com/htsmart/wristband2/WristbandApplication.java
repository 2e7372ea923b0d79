// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Entry point: holds the one WristbandManager of the process.
package com.htsmart.wristband2;

import android.app.Application;

public class WristbandApplication {
    private static Application application;
    private static boolean debugEnable;
    private static WristbandManager manager;

    public static void init(Application app) {
        application = app;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static synchronized WristbandManager getWristbandManager() {
        if (manager == null) {
            manager = new WristbandManager();
        }
        return manager;
    }
}
