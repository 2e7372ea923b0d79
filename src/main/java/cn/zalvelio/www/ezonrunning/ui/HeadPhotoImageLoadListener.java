/*
 * Receives the result of a Universal Image Loader request for the head photo. On success it shows
 * the bitmap in the large photo view and saves a true flag in shared preferences under a key built
 * from the current token and this image's URL. The start, failure and cancel callbacks do nothing,
 * so a failed load changes neither the view nor the flag.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrorio.lib.base.common.util.HexUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import cn.zalvelio.www.http.UserCacheManager;

class HeadPhotoImageLoadListener implements ImageLoadingListener {
    final HeadPhotoActivity activity;
    final String imageUrl;

    HeadPhotoImageLoadListener(HeadPhotoActivity headPhotoActivity, String imageUrl) {
        this.activity = headPhotoActivity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.activity.ivPhoto.setImageBitmap(bitmap);
        // Mark this image as loaded for the current user
        StringBuilder sb = new StringBuilder();
        // The key has the shape <token>_<hex of imageUrl bytes>, so the flag is stored per token and
        // per image.
        sb.append(UserCacheManager.getInstance().getToken());
        sb.append("_");
        // getBytes uses the platform default charset, so the same imageUrl and token always give
        // the same key on one device.
        String bytesToHex = HexUtils.bytesToHex(this.imageUrl.getBytes());
        sb.append(bytesToHex);
        SPUtils.saveSP(sb.toString(), true);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
