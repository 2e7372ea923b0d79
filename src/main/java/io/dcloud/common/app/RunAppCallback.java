/*
 * A result callback that starts or resumes an app. It first makes room when the running-app limit
 * is reached, and registers the app with the owner only on success.
 */
package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IResultCallback;
import io.dcloud.common.adapter.util.Logger2;
import io.dcloud.common.util.AppConstants;

class RunAppCallback implements IResultCallback {
    final AppLauncher owner;
    final boolean flag;
    final BaseViewModel app;
    final String appId;
    final String label;

    RunAppCallback(AppLauncher owner, boolean flag, BaseViewModel app, String appId, String label) {
        this.owner = owner;
        this.flag = flag;
        this.app = app;
        this.appId = appId;
        this.label = label;
    }

    @Override
    public Object onResult(int code, Object result) {
        boolean started = true;
        // 运行中的应用数达到上限时先做清理
        if (AppConstants.maxRunningApps <= this.owner.runningApps.getCount() && AppConstants.maxRunningApps > 0 && AppConstants.maxRunningApps < AppConstants.maxRunningAppsLimit) {
            this.owner.trimRunningApps();
        }

        // The flag chooses a fresh start over resuming an app that already exists.
        if (this.flag) {
            started = this.app.startApp(this.appId);
        } else {
            started = this.app.resumeApp(this.appId);
        }

        if (!this.app.launched && this.app.launchPending) {
            // This extra start's return value is ignored, so it does not change whether the app
            // gets registered below.
            this.app.startApp(this.appId);
        }

        if (started) {
            // The app is stored under label, not appId.
            this.owner.runningApps.add(this.label, this.app);
        } else {
            Logger2.log("appmgr", this.label + " run failed!!!");
        }

        return null;
    }
}
