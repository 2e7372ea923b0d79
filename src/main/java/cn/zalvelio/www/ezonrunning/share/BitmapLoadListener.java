/*
 * Finishes an image share once an image load ends: both failure and completion call
 * owner.shareImageTo with the captured title, text, link and save flag. A successful load passes
 * the bitmap through the processor first. A failed load substitutes the bitmap decoded from
 * fallbackResId. Start and cancel callbacks do nothing, so a cancelled load shares nothing.
 */
package cn.zalvelio.www.ezonrunning.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrorio.lib.base.utils.BitmapUtils;

class BitmapLoadListener implements ImageLoadingListener {
    final ThirdPlatManager owner;
    /**
     * Holds the platform name that shareImageOrLoad passes as its second constructor argument, and
     * it is handed to shareImageTo as the platform.
     */
    final String url;
    final int fallbackResId;
    final String title;
    final String text;
    final String shareUrl;
    final boolean saveToFile;
    final ThirdPlatManager.ImageProcessor processor;

    BitmapLoadListener(ThirdPlatManager owner, String url, int fallbackResId, String title, String text, String shareUrl, boolean saveToFile, ThirdPlatManager.ImageProcessor processor) {
        this.owner = owner;
        this.url = url;
        this.fallbackResId = fallbackResId;
        this.title = title;
        this.text = text;
        this.shareUrl = shareUrl;
        this.saveToFile = saveToFile;
        this.processor = processor;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // The fallback resource is decoded only at this point, so it is only loaded when the
        // download fails.
        owner.shareImageTo(url, BitmapUtils.loadBitmapRes(owner.getContext(), fallbackResId), title, text, shareUrl, saveToFile);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The processor's result is shared as returned; the default processor returns the same
        // bitmap.
        owner.shareImageTo(url, processor.onProcess(bitmap), title, text, shareUrl, saveToFile);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
