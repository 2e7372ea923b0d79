/*
 * A static holder for the Application; getApplication returns null until setApplication is called.
 */
package cn.zalvelio.www.gpslib.application;

import android.app.Application;

public class AppHolder {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
