/*
 * Receives download broadcasts for one app and acts on the 'flag' extra: a sitemap result, a
 * progress notice, or the arrival of the rest archive. Broadcasts for other apps are dropped,
 * first by appid and then by file path. A complete rest archive is unzipped into the app's www
 * folder and the app is reinitialised. A failed one shows a single retry dialog, whose listeners
 * reach the host through this receiver and clear dialogShown.
 */
package io.dcloud.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.dcloud.common.DHInterface.IMgr;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.adapter.util.Logger2;
import io.dcloud.common.adapter.util.ReflectHelper;
import io.dcloud.common.util.AppConstants;
import io.dcloud.common.util.StringEncodeUtils;

import java.io.File;

class DownloadReceiver extends BroadcastReceiver {
    final AppInstance host;
    /**
     * True while a retry dialog is open, which stops repeated failures from stacking dialogs.
     */
    boolean dialogShown;

    DownloadReceiver(AppInstance host) {
        super();
        this.dialogShown = false;
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String appid = intent.getStringExtra("appid");
            // A missing or empty appid is accepted and only a different non-empty one is dropped;
            // any exception here also drops the broadcast.
            if (!TextUtils.isEmpty(appid) && !host.getAppId().equals(appid)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Bundle b = intent.getExtras();
        String flag = intent.getStringExtra("flag");
        String path = b.getString(ReflectHelper.StreamApi.getString("CONTRACT_INTENT_EXTRA_FILE"));
        if (path != null) {
            // When a file path is present, it must contain this app's id, or the broadcast is
            // ignored.
            if (!path.contains(host.appId)) {
                return;
            }
            if (!path.startsWith("file://")) {
                path = "file://" + path;
            }
        }
        int mediaType = b.getInt(ReflectHelper.StreamApi.getString("CONTRACT_INTENT_EXTRA_TYPE"));
        int status = b.getInt(ReflectHelper.StreamApi.getString("CONTRACT_INTENT_EXTRA_STATUS"));
        int SUCCESS = ReflectHelper.StreamApi.getInt("CONTRACT_STATUS_SUCCESS");
        int FAIL = ReflectHelper.StreamApi.getInt("CONTRACT_STATUS_FAIL");
        Logger2.debug("download_manager", "listenDownloadBroadcast MaskLayer status= " + status + ";flag=" + flag + ";SUCCESS=" + SUCCESS);
        if (flag.compareTo("Sitemap") == 0) {
            host.onSitemapReceived();
            // getBoolean yields false when 'update' is absent, so that case clears sitemapPending
            // and sends event 49 to the window manager.
            if (b.getBoolean("update")) {
                host.updateSitemap(null);
            } else {
                host.sitemapPending = false;
                host.mgr.processEvent(IMgr.MgrType.WindowMgr, 49, this);
            }
        } else if (flag.compareTo("direct_page_progressed") == 0) {
            // When appPath has no manifest.json, a '<package>.streamdownload.downloadfinish'
            // broadcast is sent carrying this appid and the flag StreamDownloadWap2appIndex.
            if (!new File(host.appPath + "manifest.json").exists()) {
                Logger2.trace("Direct_page", "direct_page_progressed download " + host.appId + " index.zip rest.zip progress=" + intent.getIntExtra("progress", 50));
                Intent sDeleteZIP = new Intent();
                sDeleteZIP.setAction(context.getPackageName() + ".streamdownload.downloadfinish");
                sDeleteZIP.putExtra("appid", host.appId);
                sDeleteZIP.putExtra("flag", "StreamDownloadWap2appIndex");
                context.sendBroadcast(sDeleteZIP);
            }
            // Each progress broadcast restarts the resource download until AppConstants reports
            // the app as complete.
            if (!AppConstants.isAppComplete(host.appId)) {
                Logger2.info("Direct_page", "index.zip 启动下载 " + host.getStreamInfo() + ";STREAMAPP_KEY_WAP2APP_SRC=");
                host.startResourceDownload();
            }
        } else if (flag.compareTo("wap2app_src") == 0) {
            Logger2.info("Direct_page", "rest.zip 下载完毕 " + host.getStreamInfo() + ";STREAMAPP_KEY_WAP2APP_SRC=");
            // This runs before the result is checked, so it happens on success and on failure
            // alike, as does clearing restDownloading.
            if (host.waitingResources) {
                host.onResourcesArrived();
            }
            host.restDownloading = false;
            File file = new File(AppConstants.downloadDir + "/" + host.appId + "/wap2app__rest.zip");
            try {
                // Takes the success path only when status equals SUCCESS and the archive exists
                // with a non-zero length; for example, SUCCESS with a 0-byte file goes to the
                // retry dialog.
                if (!(status != SUCCESS || !file.exists() || file.length() == 0L)) {
                    StringEncodeUtils.unzip(file, AppConstants.appsDir + "/" + host.appId + "/www");
                    // After the unzip, createCompletedFile is invoked, the archive is deleted, the
                    // app is reinitialised and refreshed, onWebAppSrcUpZip listeners are notified,
                    // and then the receiver unregisters itself.
                    ReflectHelper.StreamApi.invoke("createCompletedFile", host.appId);
                    file.delete();
                    host.initApp(host);
                    host.refreshAppInfo();
                    Logger2.debug("download_manager", "download wap2app successful");
                    host.dispatchSysEvent(ISysEventListener.SysEventType.onWebAppSrcUpZip, this);
                    try {
                        // Unregistering can throw, for example when the receiver is not
                        // registered; the exception is only logged, so finishSrcUpdate still runs.
                        host.getContext().unregisterReceiver(host.downloadReceiver);
                    } catch (Exception e2) {
                        Logger2.debug("WebApp", "e.getMessage()==" + e2.getMessage());
                    }
                    host.finishSrcUpdate();
                } else if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
                    Logger2.debug("download_manager", "zipFile.length = " + file.length());
                    showRetryDialog(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, a failed unzip included, deletes the archive before the retry
                // prompt.
                file.delete();
                if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
                    showRetryDialog(context);
                }
            }
        }
    }

    /**
     * Builds the dialog only when none is open and the app is not yet complete. Touching outside
     * cannot close it, one listener serves both buttons, and Back goes to DialogKeyListener.
     */
    void showRetryDialog(Context context) {
        if (!dialogShown && !AppConstants.isAppComplete(host.appId)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog dialog = builder.create();
            dialog.setTitle("提示");
            dialog.setCanceledOnTouchOutside(false);
            // The message is chosen by AppConstants.isNetworkAvailable: the first text when a
            // network is available, the second otherwise.
            dialog.setMessage(AppConstants.isNetworkAvailable(context) ? "连接服务器失败" : "资源下载失败");
            dialog.setOnDismissListener(new DismissResetListener(this));
            DialogClickListener listener = new DialogClickListener(this, dialog);
            dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "重试", listener);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "退出", listener);
            dialog.show();
            dialogShown = true;
        }
    }
}
