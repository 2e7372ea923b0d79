/*
 * Small time helpers: minute formatting, boot-relative and wall-clock milliseconds, and the zone
 * offset.
 */
package com.cyrorio.lib.base.utils;

import android.os.SystemClock;

import java.util.TimeZone;

public class TimeUtils {
    public static String formatMin(int minCount) {

        // Assumes non-negative input; hours are not wrapped at 24, so 125 gives "02:05" and 1500
        // gives "25:00".
        int hour = minCount / 60;
        int min = minCount % 60;

        StringBuilder sb = new StringBuilder();
        sb.append(hour < 10 ? "0" + hour : hour + "").append(":").append(min < 10 ? "0" + min : min + "");

        return sb.toString();
    }

    public static long getStartupTime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getPhoneTime() {
        return System.currentTimeMillis();
    }

    public static int getTimeZoneMin() {
        // Raw offset excludes daylight saving; UTC+8 gives 28800000 / 60000 = 480.
        return (int) (TimeZone.getDefault().getRawOffset() / 60000);
    }
}
