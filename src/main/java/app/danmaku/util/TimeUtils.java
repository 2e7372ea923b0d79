/*
 * Thin static wrappers over SystemClock's boot-relative elapsed time and its uninterruptible
 * sleep.
 */
package app.danmaku.util;

import android.os.SystemClock;

public class TimeUtils {

    public static final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static final void sleep(final long milliseconds) {
        SystemClock.sleep(milliseconds);
    }

}
