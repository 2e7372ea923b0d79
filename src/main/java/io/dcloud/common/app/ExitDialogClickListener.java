/*
 * Handles the buttons of a download dialog owned by AppLauncher. The negative button dismisses the
 * dialog and cancels the download for path. It then either finishes the activity, when no apps are
 * running, or sends the user to the home screen. The positive button may save a marker and then
 * calls owner.launch again with the same arguments held here. The neutral button and any other
 * value do nothing.
 */
package io.dcloud.common.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import io.dcloud.common.DHInterface.IDownloader;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.AppConstants;
import io.src.dcloud.adapter.DownloaderFactory;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final AppLauncher owner;
    final Activity activity;
    final String path;
    final BaseViewModel callback;
    final CheckBox checkBox;
    final String name;
    final BaseViewModel onSuccess;
    final BaseViewModel onFailure;
    final boolean flag;

    ExitDialogClickListener(AppLauncher owner, Activity activity, String path, BaseViewModel callback, CheckBox checkBox, String name, BaseViewModel onSuccess, BaseViewModel onFailure, boolean flag) {
        this.owner = owner;
        this.activity = activity;
        this.path = path;
        this.callback = callback;
        this.checkBox = checkBox;
        this.name = name;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 is DialogInterface.BUTTON_NEGATIVE. The dialog is dismissed even when no downloader
        // is found, but the rest of this branch runs only if one exists.
        if (which == -2) {// 取消
            this.owner.dialog.dismiss();
            IDownloader downloader = DownloaderFactory.getDownloader(activity);
            if (downloader != null) {
                downloader.cancel(this.path);
                AppConstants.setSplashFlag(false, "closeSplashScreen0");// 可能需要关闭启动页
                if (owner.runningApps.getCount() == 0) {// 没有运行中的应用时直接结束 Activity
                    activity.finish();
                } else {// 否则回退到桌面
                    if (this.callback != null)
                        this.callback.onEnterBackground();
                    Intent homeIntent = new Intent("android.intent.action.MAIN");
                    homeIntent.addCategory("android.intent.category.HOME");
                    activity.startActivity(homeIntent);
                }
            }
        } else if (which != -3) {
            // -1 is DialogInterface.BUTTON_POSITIVE; -3 (neutral) was excluded just above.
            if (which == -1) {// 确认
                if (this.checkBox.isChecked()) {
                    // The key is built from path, so each path gets its own marker.
                    Logger.save("pdr", "test_runing" + this.path, "__am=t");
                }

                this.owner.launch(activity, this.path, this.name, this.callback, onSuccess, onFailure, this.flag);
                this.owner.dialog.dismiss();
            }
        }

    }
}
