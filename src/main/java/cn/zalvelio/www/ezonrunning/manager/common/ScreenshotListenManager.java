/*
 * Reports screenshots to one listener through a shared instance. startListen registers an
 * observer, run on the main thread, on the external image store. Each change triggers a query for
 * the newest image, which is reported if its path contains "screenshot" in any case and it was
 * added within 10 seconds of now. stopListen unregisters the observer.
 */
package cn.zalvelio.www.ezonrunning.manager.common;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyrorio.lib.base.app.LibAppHelper;

import java.util.Locale;

/**
 * Watches the image store while started: a new image whose path names a screenshot and that was
 * added in the last 10 seconds is reported to the listener.
 */
public class ScreenshotListenManager {
    private static final ScreenshotListenManager INSTANCE = new ScreenshotListenManager();
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};

    private OnShotListener listener;
    private ContentObserver observer;

    public interface OnShotListener {
        void onShot(String imagePath);
    }

    public static ScreenshotListenManager getInstance() {
        return INSTANCE;
    }

    public void setOnShotListener(OnShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // A second start while the observer is registered is ignored, so at most one observer is
        // registered.
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatestImage();
            }
        };
        // Passing true also reports changes under child URIs of the image collection, such as
        // single images.
        LibAppHelper.getApplicationNonNull().getContentResolver()
                .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            LibAppHelper.getApplicationNonNull().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatestImage() {
        ContentResolver resolver = LibAppHelper.getApplicationNonNull().getContentResolver();
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long addedSec = cursor.getLong(1);
            // DATE_ADDED is in seconds and the difference is taken both ways: with now at 1000, an
            // image added at 995 or at 1005 counts as recent, one added at 989 does not.
            boolean recent = Math.abs(System.currentTimeMillis() / 1000 - addedSec) <= 10;
            // Locale.ROOT keeps the lowercasing independent of the device language. Every change
            // event that finds the same newest image inside the window reports it again.
            if (path != null && recent && path.toLowerCase(Locale.ROOT).contains("screenshot") && listener != null) {
                listener.onShot(path);
            }
        }
    }
}
