// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// Log of the SDK.
package sdk.core.support.log.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "RealsilDfu";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(boolean enabled, String msg) {
        if (enabled) {
            info(msg);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(boolean enabled, String msg) {
        if (enabled) {
            warn(msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
