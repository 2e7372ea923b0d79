/*
 * Builds per-app paths under the shared root directory and removes an app's stored settings. The
 * path getters call StreamFiles.initRootDir each time, so they follow the current
 * StoragePaths.rootPath. removeApp drops the app's id from the pipe-separated "apps" list in the
 * "pdr" preferences, removes its related keys and clears the app's own preference files.
 */
package io.dcloud.streamdownload.cleanup;

import android.content.SharedPreferences;
import android.text.TextUtils;

import io.dcloud.common.DHInterface.IMarker;
import io.dcloud.common.adapter.util.Logger;

/**
 * 应用存储管理工具类
 * 
 * 负责处理应用相关的文件路径和配置管理操作，包括应用数据存储、
 * 配置信息管理和存储路径生成等功能。
 */
public class AppStorage implements IMarker {

    /**
     * 构建页面完整路径
     * 
     * @param path 页面相对路径
     * @param appId 应用ID
     * @return 页面完整路径
     */
    public static String getPagePath(String path, String appId) {
        return getWwwDir(appId) + "/" + path;
    }

    /**
     * 删除应用相关的所有配置和存储信息
     * 
     * @param appId 应用ID
     */
    public static void removeApp(String appId) {
        // 获取SharedPreferences配置
        SharedPreferences p = Logger.getPreferences("pdr");
        
        // 删除应用快捷方式创建标记
        p.edit().remove(appId + "_created_shortcut").commit();
        
        // 更新应用列表
        String apps = p.getString("apps", "");
        if (!TextUtils.isEmpty(apps) || apps.contains(appId)) {
            // Wrapping both the list and the id in pipes matches whole entries only, so id "b"
            // does not match inside "ab". The leading pipe shifts positions by one, so i is the
            // id's start index within apps itself.
            int i = ("|" + apps + "|").indexOf("|" + appId + "|");
            // Example for the middle case: apps "a|bb|c", id "bb" gives i = 2. substring(0,1) is
            // "a" and substring(4) is "|c", so the list becomes "a|c": the separator before the id
            // is dropped and the one after it is kept. When i < 0 the list is stored unchanged.
            String appIds = "";
            
            // 处理应用ID在列表中的位置
            if (i == 0) {
                // At the head, an id equal to the whole list leaves an empty list. Otherwise
                // "bb|c" loses the id plus its following pipe and becomes "c".
                if (apps.length() == appId.length()) {
                    // 应用ID是唯一的
                    appIds = apps.replace(appId, "");
                } else {
                    // 应用ID在列表开头
                    appIds = apps.substring(appId.length() + 1);
                }
            } else {
                // 应用ID在列表中间或末尾
                appIds = i < 0 ? apps : apps.substring(0, i - 1) + apps.substring(i + appId.length());
            }
            
            // 保存更新后的应用列表
            SharedPreferences.Editor e = p.edit();
            e.remove(appId + "_appver");
            e.remove(appId + "deleted");
            e.putString("apps", appIds);
            e.commit();
        }
        
        // 删除应用相关的所有配置
        Logger.clearPreferences(appId + "_storages");
        Logger.clearPreferences(appId + "_download_dcloud");
        Logger.clearPreferences("point_time_" + appId);
        Logger.clearPreferences("oauth_" + appId);
        Logger.removePreference("pdr", appId + "LAUNCHTYPE");
        Logger.removePreference("pdr", "test_runing" + appId);
    }

    /**
     * 获取应用根目录路径
     * 
     * @param appId 应用ID
     * @return 应用根目录路径
     */
    public static String getAppsDir(String appId) {
        StreamFiles.initRootDir();
        return StreamFiles.rootDir + "/apps/" + appId;
    }

    /**
     * 获取应用www目录路径
     * 
     * @param appId 应用ID
     * @return www目录路径
     */
    public static String getWwwDir(String appId) {
        StreamFiles.initRootDir();
        return StreamFiles.rootDir + "/apps/" + appId + "/www";
    }
}
