/*
 * Process-wide singleton that shares images and files and authorizes accounts through ShareSDK
 * platforms. Image shares go through shareImageOrLoad, which sends a start event and then either
 * shares a resource bitmap at once or asks EzonHttpApi to load the photo, with BitmapLoadListener
 * calling back into shareImageTo. Each share method installs its own listener on the platform, and
 * that listener reports through notifySucceeded or notifyFailed to the one-shot resultCallback and
 * to the statistics event chosen by the static platformType. Authorization installs this object as
 * listener and reports to AuthCallback instead. setPlatformType and setResultCallback therefore
 * must be called before the share they apply to.
 */
package cn.zalvelio.www.ezonrunning.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.utils.BitmapUtils;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NetworkUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 第三方平台分享
 */
public class ThirdPlatManager implements PlatformActionListener {
    //分享统计类型，-1 表示不上送事件
    private static int platformType = -1;
    /**
     * Created lazily by getInstance and never replaced.
     */
    private static ThirdPlatManager manager;
    /**
     * Receives authorization results; it is not cleared after a result, so it serves every later
     * authorization until replaced.
     */
    private AuthCallback callback;
    /**
     * One-shot: each notify method clears it after reporting, so a second outcome never reaches
     * it.
     */
    private ResultCallback resultCallback;
    /**
     * Identity processor, used by shareWithType and shareDefault when the caller supplies none.
     */
    private ImageProcessor processor = new DefaultImageProcessor();
    private Handler mainHandler;

    private ThirdPlatManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ThirdPlatManager getInstance() {
        if (manager == null) {
            manager = new ThirdPlatManager();
        }
        return manager;
    }

    /**
     * Listeners use this so toasts and callbacks run on the main looper whatever thread the SDK
     * reports on.
     */
    void postToMain(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * 分享图片
     *
     * @param platform  平台名字
     * @param bitmap    Bitmap
     * @param title     分享标题
     * @param text      分享内容描述
     * @param url       分享URL
     * @param saveLocal 未使用
     */
    void shareImageTo(String platform, Bitmap bitmap, String title, String text, String url, boolean saveLocal) {
        // An unknown platform name returns without any notify call, so resultCallback stays
        // pending.
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (Facebook.NAME.equals(platform)) {
            // Facebook gets its own ShareParams subclass; other platforms use the base class.
            shareParams = new Facebook.ShareParams();
        }
        plat.setPlatformActionListener(new FacebookShareListener(this));
        shareParams.setShareType(4);
        if (!TextUtils.isEmpty(title)) {
            shareParams.setTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            shareParams.setText(text);
        }
        if (Facebook.NAME.equals(platform)) {
            if (bitmap != null) {
                // For Facebook the bitmap is also written to a timestamped PNG under the cache
                // directory, and both the path and the data are set; other platforms get the data
                // only.
                String imagPath = ConstantValue.DIR_BITMAP_CACHES + File.separator + System.currentTimeMillis() + ".png";
                BitmapUtils.saveImage(bitmap, imagPath);
                shareParams.setImagePath(imagPath);
                shareParams.setImageData(bitmap);
            }
        } else {
            if (bitmap != null) {
                shareParams.setImageData(bitmap);
            }
        }
        // The same link is set as the title link and the content link, even when it is null.
        shareParams.setTitleUrl(url);
        shareParams.setUrl(url);
        plat.share(shareParams);
    }

    /**
     * 分享事件开始，上送点击事件
     */
    private void notifyStart() {
        // -1 turns events off, and values other than 0 and 1 fall through to default and also send
        // nothing.
        if (platformType == -1) {
            return;
        }
        switch (platformType) {
            case 0:
                EventClickManager.trackShareClick();
                break;
            case 1:
                EventClickManager.trackMedalShareClick();
                break;
            default:
                break;
        }
    }

    /**
     * 事件置为失败以后，将resultCallback置空，上送事件
     */
    final void notifyFailed() {
        // The callback fires independently of the event below, so it is still notified when
        // platformType is -1.
        if (resultCallback != null) {
            resultCallback.onResult(false);
            resultCallback = null;
        }
        if (platformType == -1) {
            return;
        }
        switch (platformType) {
            case 0:
                EventClickManager.trackShareFailed();
                break;
            case 1:
                EventClickManager.trackMedalShareFailed();
                break;
            default:
                break;
        }
    }

    final Context getContext() {
        return AbsRunningApplication.getApplication();
    }

    /**
     * 授权
     */
    private void authorizeWith(Platform platform) {
        // Removes the stored account first so the request starts fresh, then makes this object the
        // listener, which maps the outcome to AuthCallback codes.
        platform.removeAccount(true);
        platform.setPlatformActionListener(this);
        // The SSO setting and the authorize call run on the main handler 100 ms later.
        mainHandler.postDelayed(() -> {
                platform.SSOSetting(false);
                EZLog.d("ThirdPlatManager", "authorize");
                platform.authorize();
            },
            100);
    }

    /**
     * 事件置为成功以后，将resultCallback置空，上送事件
     */
    final void notifySucceeded() {
        if (resultCallback != null) {
            resultCallback.onResult(true);
            resultCallback = null;
        }
        if (platformType == -1) {
            return;
        }
        switch (platformType) {
            case 0:
                EventClickManager.trackShareSuccess();
                break;
            case 1:
                EventClickManager.trackMedalShareSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * 设置分享统计类型
     *
     * @param  pt 统计类型，-1 表示不上送事件
     */
    public ThirdPlatManager setPlatformType(int pt) {
        // The field is static, so the type applies to every later share through the singleton
        // until it is changed.
        platformType = pt;
        return this;
    }

    /**
     * 设置回调中用来监听是否成功
     *
     * @param callback 如果返回true表示分享成功，false表示失败
     */
    public ThirdPlatManager setResultCallback(ResultCallback callback) {
        resultCallback = callback;
        return this;
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    /**
     * 授权
     *
     * @param platform 第三方平台名称
     */
    public void authorize(String platform) {
        // Network is checked before the platform: offline reports -3 even for an unknown platform,
        // and online with an unknown name reports -1 with "invalid platform". onAuthStart fires
        // only when a request is actually made.
        Platform plat = ShareSDK.getPlatform(platform);
        if (!NetworkUtils.ifNetworkEnable(getContext())) {
            if (callback != null) {
                callback.onResult2(plat, -3, null);
            }
            return;
        }
        if (plat != null) {
            if (callback != null) {
                callback.onAuthStart();
            }
            authorizeWith(plat);
        } else {
            if (callback != null) {
                callback.onResult2(null, -1, "invalid platform");
            }
        }
    }

    /**
     * 分享文件，用于分享视频
     *
     * @param platform 第三方平台
     * @param title    标题
     * @param text     分享内容描述
     * @param path     分享文件路径
     */
    public void shareFile(String platform, String title, String text, String path) {
        // Unlike the image paths, this method does not call notifyStart, so no click event is
        // sent. Facebook additionally receives the app icon, saved to a timestamped PNG, as its
        // image.
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (Facebook.NAME.equals(platform)) {
            shareParams = new Facebook.ShareParams();
        }
        plat.setPlatformActionListener(new FacebookAuthListener(this));
        shareParams.setShareType(6);
        if (!TextUtils.isEmpty(title)) {
            shareParams.setTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            shareParams.setText(text);
        }
        if (Facebook.NAME.equals(platform)) {
            Bitmap bitmap = BitmapUtils.loadBitmapRes(getContext(), R.mipmap.ezon_ic);
            if (bitmap != null) {
                String imagPath = ConstantValue.DIR_BITMAP_CACHES + File.separator + System.currentTimeMillis() + ".png";
                BitmapUtils.saveImage(bitmap, imagPath);
                shareParams.setImagePath(imagPath);
                shareParams.setImageData(bitmap);
            }
        }
        shareParams.setFilePath(path);
        plat.share(shareParams);
    }

    /**
     * 分享本地图片，仅Facebook设置标题和描述
     *
     * @param platform   平台名字
     * @param bitmapPath bitmap路径
     * @param title      分享标题
     * @param text       分享内容描述
     * @param url        未使用
     */
    public void shareImagePath(String platform, String bitmapPath, String title, String text, String url) {
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (Facebook.NAME.equals(platform)) {
            shareParams = new Facebook.ShareParams();
        }
        // Completion and error of this share still notify resultCallback, but a cancel is silent.
        plat.setPlatformActionListener(new SilentShareListener(this));
        shareParams.setShareType(Platform.SHARE_IMAGE);
        if (Facebook.NAME.equals(platform)) {
            if (!TextUtils.isEmpty(title)) {
                shareParams.setTitle(title);
            }
            if (!TextUtils.isEmpty(text)) {
                shareParams.setText(text);
            }
        }
        // The image is passed by path only, with no bitmap data.
        shareParams.setImagePath(bitmapPath);
        plat.share(shareParams);
    }

    /**
     * 带处理器的图片分享
     */
    public void shareWithProcessor(String platform, String url, String title, String text, String shareUrl, ImageProcessor processor) {
        // Fixes saveToFile to false and uses the app icon as the fallback image.
        shareImageOrLoad(platform, url, title, text, shareUrl, false, processor, R.mipmap.ezon_ic);
    }

    /**
     * 带默认图片的分享
     */
    public void shareWithType(String platform, String url, String title, String text, String shareUrl, boolean saveToFile, int resId) {
        // Uses the stored default processor, which returns the loaded bitmap unchanged.
        shareImageOrLoad(platform, url, title, text, shareUrl, saveToFile, processor, resId);
    }

    /**
     * 分享图片或加载图片后再分享的核心方法
     */
    public void shareImageOrLoad(String platform, String photoUrl, String title, String text, String shareUrl, boolean saveToFile, ImageProcessor processor, int resId) {
        EZLog.d("photoPath:" + photoUrl + ",title:" + title + ",text:" + text + ",url:" + shareUrl);
        // The start event is sent before the image is resolved, so it is recorded even if the
        // platform lookup later fails.
        notifyStart();
        // An empty photoUrl skips loading: shareDefault with an empty url shares the decoded app
        // icon at once.
        if (TextUtils.isEmpty(photoUrl)) {
            shareImageTo(platform, BitmapUtils.loadBitmapRes(getContext(), resId), title, text, shareUrl, saveToFile);
            return;
        }
        // The platform name goes into the listener's url slot, and resId becomes the fallback if
        // the load fails.
        EzonHttpApi.preloadSportIcon(photoUrl, new BitmapLoadListener(this, platform, resId, title, text, shareUrl, saveToFile, processor));
    }

    /**
     * 默认的分享
     */
    public void shareDefault(String platform, String url, String title, String text, String shareUrl) {
        shareWithType(platform, url, title, text, shareUrl, false, R.mipmap.ezon_ic);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        EZLog.d("ThirdPlatManager", "onCancel");
        // The callback is read inside the posted task, so whichever callback is set when it runs
        // receives onFinish and then code -2.
        postToMain(() -> {
                if (this.callback != null) {
                    this.callback.onFinish();
                    this.callback.onResult2(platform, -2, "");
                }
            });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        EZLog.d("ThirdPlatManager", "onComplete i :" + i + ",hashMap :" + hashMap + ", callback :" + this.callback);
        postToMain(() -> {
                if (this.callback != null) {
                    this.callback.onFinish();
                    // Result codes used across this class are 0 for completion, -1 for error or
                    // invalid platform, -2 for cancel and -3 for no network.
                    this.callback.onResult2(platform, 0, "");
                }
            });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        EZLog.d("ThirdPlatManager", "onError");
        postToMain(() -> {
                if (this.callback != null) {
                    this.callback.onFinish();
                    this.callback.onResult2(platform, -1, throwable.getMessage());
                }
            });
        // The stack trace is printed after the report has been posted, on the calling thread.
        throwable.printStackTrace();
    }

    /**
     * Receives a single true or false per registration, from notifySucceeded or notifyFailed.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    public interface AuthCallback {
        /**
         * Called only when authorize is about to contact a valid platform while the network is up.
         */
        void onAuthStart();

        /**
         * errorCode follows the 0, -1, -2 and -3 codes produced by authorize and the listener
         * methods; platform may be null.
         */
        void onResult2(Platform platform, int errorCode, String msg);

        /**
         * Called before onResult2 for listener outcomes, but not for the network or
         * invalid-platform results from authorize.
         */
        void onFinish();

    }

    public interface ImageProcessor {
        /**
         * Receives the loaded bitmap, and its return value is what gets shared.
         */
        Bitmap onProcess(Bitmap bitmap);
    }

    /**
     * Returns its input unchanged.
     */
    private class DefaultImageProcessor implements ImageProcessor {
        @Override
        public Bitmap onProcess(Bitmap bitmap) {
            return bitmap;
        }
    }
}
