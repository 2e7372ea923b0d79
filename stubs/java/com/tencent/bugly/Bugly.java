// Stand-in for Tencent Bugly (com.tencent.bugly), which no registry serves. No upgrade server is
// reachable here: an upgrade check finds no update.
// Crash reporting and upgrade set-up; keeps the context for Beta.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
        Beta.init(context, debug);
    }
}
