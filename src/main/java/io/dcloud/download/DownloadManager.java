/*
 * Process-wide singleton that runs APK downloads and turns finished ones into an install prompt.
 * startDownload only records the JSON when the network type is not 3, and skips JSON equal to the
 * running task. Otherwise it starts an ApkDownloadTask thread, which calls back into
 * showInstallNotification. That method skips APKs whose package is already installed at the same
 * or a newer version, then either broadcasts apk_download_end or posts a notification that starts
 * DownloadService.
 */
package io.dcloud.download;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import io.dcloud.AppResources;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.AppConstants;
import io.dcloud.common.util.NetworkUtil;
import io.dcloud.common.util.NotificationUtil;
import io.dcloud.streamdownload.DownloadService;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {
    private static DownloadManager instance;
    Context context;
    /**
     * Holds the JSON of the download in progress, or null; startDownload sets it and
     * ApkDownloadTask clears it when it finishes or fails.
     */
    String currentTask;
    private BroadcastReceiver receiver;

    private DownloadManager(Context context) {
        this.context = context;
        this.receiver = new ConnectivityReceiver(this);
        this.currentTask = null;
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
    }

    public static DownloadManager getInstance(Context context) {
        // The first caller's context is kept, and the contexts passed later are ignored.
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    // 发送下载完成广播 或 弹出安装通知
    final void showInstallNotification(String url, String msg,String iconUrl,String rejectedMsg) {
        // Here url holds the local APK path written by ApkDownloadTask.
        if (isInstalledUpToDate(context, url)) {
            return;
        }
        if (AppConstants.broadcastMode) {
            // In broadcast mode an empty msg sends nothing.
            if (TextUtils.isEmpty(msg)) return;
            Intent i = new Intent("apk_download_end");
            i.putExtra("apkPath", url);
            i.putExtra("msg", msg);
            context.sendBroadcast(i);
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("apkPath", url);
                obj.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.record("pdr", "install_apk", obj.toString());
            Intent i = new Intent(context, DownloadService.class);
            i.setAction("install_apk");
            i.putExtra("apkPath", url);
            i.putExtra("msg", msg);
            // The path's hashCode serves as both the PendingIntent request code and the
            // notification id. A second prompt for the same path therefore replaces the first, and
            // FLAG_UPDATE_CURRENT refreshes its extras.
            PendingIntent pi = PendingIntent.getService(context, url.hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), AppResources.notificationIcon);
            // The title is the JSON 'title' value, or 流应用 when that is empty; the text is the
            // 'notify' value, or msg when that is empty.
            NotificationUtil.showNotification(context, "", icon, TextUtils.isEmpty(rejectedMsg)?"流应用":rejectedMsg, TextUtils.isEmpty(iconUrl)?msg:iconUrl, url.hashCode(), pi);
        }
    }

    // 检查当前APK是否已安装且版本较新
    private boolean isInstalledUpToDate(Context context, String url) {
        if (!new File(url).exists()) return false;
        if (context == null) return false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(url, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                // getPackageInfo throws NameNotFoundException when the package is not installed,
                // and the catch turns that into false so that the prompt is shown.
                PackageInfo oldInfo = pm.getPackageInfo(info.packageName, 0);
                // For example, an installed versionCode of 12 against an archive versionCode of 10
                // or 12 returns true, while an installed 9 returns false.
                if ((oldInfo != null) && (oldInfo.versionCode >= info.versionCode)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    // 取消监听网络变化的广播接收
    public void unregisterReceiver() {
        // The receiver is registered in the constructor, so calling this once stops the
        // connectivity updates; an error from unregistering is only printed.
        if (receiver != null) {
            try {
                context.unregisterReceiver(this.receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 开始下载安装包
    public synchronized void startDownload(String json) {
        // 网络类型不为 3 时只记录待下载数据
        if (NetworkUtil.getNetworkType(context) != 3) {
            Logger.record("pdr", "wait_apk_data", json.toString());
            return;
        }
        // Dedupes only against the running task; a different JSON starts another thread alongside
        // it and replaces currentTask.
        if (currentTask != null && currentTask.equals(json)) return;
        currentTask = json;
        new Thread(new ApkDownloadTask(this, json)).start();
    }
}
