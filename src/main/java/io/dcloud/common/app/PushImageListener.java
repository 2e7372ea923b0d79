/*
 * Turns a loaded image into a push notification. Once the image loader finishes, the listener
 * builds an explicit broadcast back to the app's PushReceiver carrying the push JSON, app id and
 * ad id. It wraps that broadcast in a PendingIntent and shows an image notification. Cancelled,
 * failed and started loads only print the image URI to standard output, with no newline, so no
 * notification appears in those cases.
 */
package io.dcloud.common.app;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.dcloudimageloader.core.assist.FailReason;
import com.nostra13.dcloudimageloader.core.assist.ImageLoadingListener;

import io.dcloud.common.util.NotificationUtil;

import org.json.JSONObject;

class PushImageListener implements ImageLoadingListener {
    final JSONObject json;
    final AppInstance appInstance;

    PushImageListener(AppInstance appInstance, JSONObject jSONObject) {
        this.appInstance = appInstance;
        this.json = jSONObject;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        System.out.print(imageUri);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap image) {
        // A null bitmap produces no notification at all.
        if (image != null) {
            String content = this.json.optString("title");
            String message = this.json.optString("content");
            Intent i = new Intent();
            i.setAction("dcloud.push.broswer");
            // Naming the receiver class makes the broadcast explicit, so it goes only to
            // PushReceiver in the context's own package. The whole JSON travels as a string under
            // the __json__ key.
            i.setClassName(this.appInstance.getContext(), "io.dcloud.common.adapter.io.PushReceiver");
            i.putExtra("__json__", this.json.toString());
            i.putExtra("appid", this.appInstance.obtainAppId());
            i.putExtra("adid", this.appInstance.adId);
            // 1073741824 is PendingIntent.FLAG_ONE_SHOT
            PendingIntent pi = PendingIntent.getBroadcast(this.appInstance.getContext(), i.hashCode(), i, 1073741824);
            // The variable named content holds the push title and fills two argument slots, while
            // message holds the content field. The notification id is the JSON object's hashCode.
            NotificationUtil.showImageNotification(this.appInstance.getContext(), content, image, content, message, this.json.hashCode(), pi);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        System.out.print(imageUri);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        System.out.print(imageUri);
    }
}
