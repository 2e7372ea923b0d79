/*
 * A result callback that ignores its code and result and asks the stored app to reboot with the
 * stored flag. It logs under "appmgr" with the app name when reboot returns false, and always
 * returns null.
 */
package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IResultCallback;
import io.dcloud.common.adapter.util.Logger2;

class RebootAppCallback implements IResultCallback {
    final AppLauncher owner;
    final BaseViewModel app;
    final boolean flag;
    final String appName;

    RebootAppCallback(AppLauncher owner, BaseViewModel app, boolean flag, String appName) {
        this.owner = owner;
        this.app = app;
        this.flag = flag;
        this.appName = appName;
    }

    @Override
    public Object onResult(final int code, final Object result) {
        if (!this.app.reboot(this.flag)) {
            Logger2.log("appmgr", "reboot " + this.appName + " app failed !!!");
        }

        return null;
    }
}
