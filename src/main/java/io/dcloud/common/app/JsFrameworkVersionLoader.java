/*
 * A Runnable that reads the version of the bundled JS framework asset and stores it in
 * AppConstants.jsFrameworkVersion. The dev asset is used only when debug mode is on, that asset
 * exists and the SDK check returns false.
 */
package io.dcloud.common.app;

import android.content.Context;

import io.dcloud.common.adapter.util.StreamAppUtils;
import io.dcloud.common.util.AppConstants;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

class JsFrameworkVersionLoader implements Runnable {
    final AppLauncher owner;
    final Context context;

    JsFrameworkVersionLoader(AppLauncher owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        String fileName = "uni-jsframework.js";
        if (AppConstants.debugMode && StreamAppUtils.findAsset("uni-jsframework-dev.js") != null && !SDK.isSupported()) {
            fileName = "uni-jsframework-dev.js";
        }

        try (InputStream input = this.context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            // A first line such as //{"version":"v"} yields "v". A missing asset, an empty file
            // (readLine returns null), a line shorter than two characters or invalid JSON all land
            // in the empty catch, leaving the version as it was. optString gives "" when the key
            // is absent.
            String firstLine = reader.readLine();
            // 跳过首行前两个字符后按 JSON 解析版本号
            JSONObject header = new JSONObject(firstLine.substring(2));
            AppConstants.jsFrameworkVersion = header.optString("version");
        } catch (Exception e) {
            ;
        }

    }
}
