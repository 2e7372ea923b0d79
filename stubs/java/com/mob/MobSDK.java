// Stand-in for MobSDK (com.mob), the base of ShareSDK, which no registry serves.
// Keeps the context and app key it is set up with.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static String appKey;

    public static void init(Context ctx, String key) {
        context = ctx.getApplicationContext();
        appKey = key;
    }

    public static Context getContext() {
        return context;
    }
}
