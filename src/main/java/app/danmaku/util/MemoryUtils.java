/*
 * Returns the per-app memory class, in megabytes, reported by the system ActivityManager service.
 */
package app.danmaku.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {

    public static int getMemoryClass(Context context) {
        return ((ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
    }
}
