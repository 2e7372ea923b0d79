/*
 * An image-loading listener that builds a desktop shortcut from the loaded icon. On success it
 * calls ShortcutHelper with the activity, app name, icon path, bitmap and a class name taken from
 * the intent. On failure it tries a fallback address if ServerConfig has one; with no fallback, no
 * shortcut is made and nothing is reported. Cancel and start events are ignored.
 */
package io.dcloud.common.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.dcloudimageloader.core.ImageLoader;
import com.nostra13.dcloudimageloader.core.assist.FailReason;
import com.nostra13.dcloudimageloader.core.assist.ImageLoadingListener;

import io.dcloud.common.util.ShortcutHelper;
import io.dcloud.format.ServerConfig;

// 创建桌面快捷方式的图标加载监听器
class ShortcutIconLoader implements ImageLoadingListener {
    final AppLauncher owner;
    final Intent intent;

    final Activity activity;
    final String appName;
    final String iconPath;


    ShortcutIconLoader(AppLauncher owner, Intent intent, Activity activity, String appName, String iconPath) {
        this.owner = owner;
        this.intent = intent;
        this.activity = activity;
        this.appName = appName;
        this.iconPath = iconPath;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // If the extra is absent, null is passed on as the class name.
        String shortcutClassName = this.intent.getStringExtra("short_cut_class_name");
        ShortcutHelper.createShortcut(this.activity, this.appName, this.iconPath, bitmap, shortcutClassName);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // 加载失败时改用备用地址重新加载
        if (ServerConfig.hasFallbackUrl(imageUri)) {
            String fallbackUrl = ServerConfig.getFallbackUrl(imageUri);
            // Passes this listener again, so the retry's outcome returns here. A failed fallback
            // that has its own fallback leads to another attempt.
            ImageLoader.getInstance().loadImage(fallbackUrl, this);
        }

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
