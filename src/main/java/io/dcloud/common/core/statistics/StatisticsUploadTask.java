/*
 * Gathers start-up statistics, merges them into the caller's parameter map, drops empty and
 * selected identifier entries, then encrypts the map and posts it as one form field. The
 * constructor only stores its arguments, and run does all the work on whichever thread calls it.
 * The params map is changed in place, so the caller sees every addition and removal.
 */
package io.dcloud.common.core.statistics;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.adapter.util.AppInfo;
import io.dcloud.common.adapter.util.PreferencesUtils;
import io.dcloud.common.adapter.util.StreamAppUtils;
import io.dcloud.common.util.AppConstants;
import io.dcloud.common.util.CryptoUtils;
import io.dcloud.common.util.HttpUtils;
import io.dcloud.common.util.ObjectUtils;
import io.dcloud.common.util.StringEncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

final class StatisticsUploadTask implements Runnable {

    final HashMap params;
    final Activity activity;
    final IApp app;

    StatisticsUploadTask(Activity activity, IApp app, HashMap params) {
        this.activity = activity;
        this.app = app;
        this.params = params;
    }

    @Override
    public void run() {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        SharedPreferences sp = PreferencesUtils.getPreferences("start_statistics_data");
        HashMap sqliteMap = StatisticsDataBuilder.buildData(activity, sp, app);
        // Fills in runtime info if it is absent, before the AppConstants flags below are read.
        if (ObjectUtils.isNull((Object) AppConstants.runtimeInfo))
            AppConstants.initRuntimeInfo();
        // Entries from the builder replace any caller entries with the same key.
        params.putAll(sqliteMap);
        // The channel falls back to manifest meta-data and then to an empty string, so "mc" is
        // always present.
        if (TextUtils.isEmpty(AppConstants.marketChannel)) {
            String mc = null;
            try {
                mc = AppInfo.getMetaData("DCLOUD_STREAMAPP_CHANNEL");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(mc)) {
                params.put("mc", mc);
            } else {
                params.put("mc", "");
            }
        } else {
            params.put("mc", AppConstants.marketChannel);
        }
        try {
            if (!AppConstants.isStreamAppListDisabled())
                params.put("streamapps", StreamAppUtils.queryByScheme(activity, "streamapp://"));
            params.put("ps", AppConstants.isPsEnabled() ? 1 : 0);
            params.put("psd", AppConstants.psdEnabled ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (params.size() == 0) {
            return;
        }
        // Each remove deletes only one matching value, so the loop repeats until none remain;
        // three null values take four passes.
        while (true) {
            if (!params.values().remove(null)) {
                break;
            }
        }
        while (true) {
            // The literal string "null" is removed the same way.
            if (!params.values().remove("null")) {
                break;
            }
        }
        // These two keys are never sent, even when the builder supplied them.
        params.remove("oaid");
        params.remove("imsi");
        String dt = "KEY_PLACEHOLDER_";
        String appkey = "IV_PLACEHOLDER__";
        String data = new JSONObject(params).toString();
        data = StringEncodeUtils.encode(data);
        // encrypt the encoded JSON payload, then Base64 and URL encode it for the form body
        byte[] d = CryptoUtils.encrypt(dt, appkey, data);
        data = Base64.encodeToString(d, Base64.NO_WRAP);
        String getData = null;
        try {
            // If encoding fails, getData stays null and the body becomes "edata=null".
            getData = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils.httpPost("https://stats.example/pdz", "edata=" + getData, headers,
                false, true);
    }

}
