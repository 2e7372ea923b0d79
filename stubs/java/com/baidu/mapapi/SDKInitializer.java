// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (not served by any registry).
package com.baidu.mapapi;

import android.content.Context;

/** Keeps the application context and the chosen coordinate type; there is no engine to start. */
public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
