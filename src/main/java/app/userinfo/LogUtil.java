/*
 * Writes to Logcat under one shared tag at debug, info or warning level. logInfo and logWarning
 * only forward to info and warn.
 */
package app.userinfo;

import android.util.Log;

/**
 * Log of the band layer.
 */
public class LogUtil {
    private static final String TAG = "WatchSdk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logWarning(String msg) {
        warn(msg);
    }
}
