/*
 * Wraps the Bugly Beta upgrade service behind a lazily created singleton. Every Beta call is
 * skipped when LibAppHelper.isLeakEnabled() returns true. In that case checkUpdate only shows a
 * toast when not silent, and hasNewVersion returns false. init is static and should run first,
 * since it sets the dialog layouts, the activity allowed to show them and the start delay before
 * Bugly.init.
 */
package cn.zalvelio.www.ezonrunning.update;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.AppUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.widget.ToastHelper;

public class UpdateManager {
    private static UpdateManager instance;

    public static UpdateManager getInstance() {
        if (null == instance) {
            instance = new UpdateManager();
        }

        return instance;
    }

    public static void init(Application application, String appId, int updateDialogResId, int tipsDialogResId, Class<? extends Activity> cls) {
        if (!LibAppHelper.isLeakEnabled()) {
            // Beta.initDelay is in milliseconds, so the check waits two seconds after start.
            Beta.initDelay = 2 * 1000;
            Beta.upgradeDialogLayoutId = updateDialogResId;
            Beta.tipsDialogLayoutId = tipsDialogResId;
            // 添加可显示弹窗的Activity
            Beta.canShowUpgradeActs.add(cls);
            Bugly.init(application, appId, LibAppHelper.isLeakEnabled());
        }
    }

    private UpdateManager() {
        if (!LibAppHelper.isLeakEnabled()) {
            Beta.init(LibAppHelper.getApplicationNonNull(), false);
        }
    }

    public void checkUpdate(boolean silent, String updatesToLatest) {
        EZLog.d("UpdateManager checkUpdate ....  LibApplication.isDebug() :" + LibAppHelper.isLeakEnabled());
        if (!LibAppHelper.isLeakEnabled()) {
            // A silent check clears the up-to-date toast text, so a manual check passes the text
            // to show instead.
            Beta.strToastYourAreTheLatestVersion = silent ? "" : updatesToLatest;
            Beta.checkUpgrade();
        } else {
            if (!silent) {
                ToastHelper.makeText(LibAppHelper.getApplicationNonNull(),
                        "Beta does not support updating.", Toast.LENGTH_LONG).show();
            }
        }
    }

    public boolean hasNewVersion(){
        if(!LibAppHelper.isLeakEnabled()) {
            UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
            // With no upgrade info fetched yet, the method reports no new version.
            if (upgradeInfo == null) return false;
            int currentVersionCode = AppUtils.getVersionCode(LibAppHelper.getApplicationNonNull());
            // The installed version code is compared with the server's, and only a strictly higher
            // remote code counts as new.
            return currentVersionCode < upgradeInfo.versionCode;
        }else{
            return false;
        }
    }
}
