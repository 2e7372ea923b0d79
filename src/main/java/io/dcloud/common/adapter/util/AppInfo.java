/*
 * Caches process-wide application details in static fields. init fills resources, assets, package
 * name and version from a Context, and does so only while r is null. getMetaString lazily reads
 * the manifest meta-data bundle and keeps it. release drops the resource handles so that a later
 * init runs again. init must run before getMetaString, because that method relies on
 * AppContext.context and packageName.
 */
package io.dcloud.common.adapter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import io.dcloud.common.adapter.ui.UiResources;
import io.dcloud.common.util.ObjectUtils;

public abstract class AppInfo {
    public static Resources r;
    static AssetManager as;
    public static String packageName;
    public static PackageInfo packageInfo;
    public static String versionName;
    public static int versionCode;
    public static boolean isSDKVersionLow;
    static Bundle metaData;

    public AppInfo() {
    }

    public static String getStringRes(int id) {
        return r != null ? r.getString(id) : "";
    }

    public static String getMetaString(String key) {
        // The flag 128 is PackageManager.GET_META_DATA. On failure null is returned and the cache
        // stays empty, so the next call tries again.
        if (metaData == null) {
            try {
                PackageManager pManager = AppContext.context.getPackageManager();
                ApplicationInfo appInfo = pManager.getApplicationInfo(packageName, 128);
                metaData = appInfo.metaData;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // A missing or empty value gives null, and a non-string entry is turned into text with
        // String.valueOf.
        return metaData != null && !ObjectUtils.isEmpty(metaData.get(key)) ? String.valueOf(metaData.get(key)) : null;
    }

    /**
     * Clearing r lets the next init reload everything; metaData, packageName and the version
     * fields are not cleared here.
     */
    public static void release() {
        AdapterCache.release();
        UiResources.release();
        r = null;
        as = null;
        packageInfo = null;
    }

    public static void init(Context context) {
        if (r == null) {
            r = context.getResources();
            AppContext.context = context;
            as = context.getAssets();
            ApplicationInfo appInfo = context.getApplicationInfo();

            try {
                packageName = appInfo.packageName;
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 1);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }
}
