// Stand-in for Tencent Bugly (com.tencent.bugly), which no registry serves. No upgrade server is
// reachable here: an upgrade check finds no update.
// Upgrade checks. There is never upgrade info; a check that finds none shows the "latest
// version" text when it is not empty.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static long initDelay;
    public static int upgradeDialogLayoutId;
    public static int tipsDialogLayoutId;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static String strToastYourAreTheLatestVersion = "";

    private static Context context;

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext();
    }

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static void checkUpgrade() {
        final Context ctx = context;
        final String text = strToastYourAreTheLatestVersion;
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show());
    }
}
