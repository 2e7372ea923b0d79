// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: no share or sign-in service is
// reachable here, so a sign-in is allowed at once with an account of this phone, and a share is done.
// One share/sign-in platform. No platform page is shown: the person is taken to allow the sign-in,
// and authorize() reports onComplete to the listener on the main thread with the platform's
// account in getDb() (its id made from the phone's ANDROID_ID and the platform name, so the same
// phone signs in as the same account); share() prints what is shared (platform, title, text, link), keeps
// it (getShared()) and reports onComplete.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.mob.MobSDK;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_IMAGE = 2;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean sso = true;
    private ShareParams shared;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        this.sso = !disable;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void authorize() {
        String phone = Settings.Secure.getString(MobSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((name + ":" + phone).getBytes(StandardCharsets.UTF_8)).toString();
        db.put(id, name + " " + id.substring(0, 4), "m");
        completed(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        shared = params;
        System.out.println("== shared to " + name + ": " + params.title + " | " + params.text + " | " + params.url);
        completed(ACTION_SHARE);
    }

    /** The last share made to this platform, or null. */
    public ShareParams getShared() {
        return shared;
    }

    private void completed(int action) {
        final PlatformActionListener target = listener;
        if (target != null) {
            handler.post(() -> target.onComplete(this, action, new HashMap<>()));
        }
    }

    @Override
    public String toString() {
        return name;
    }

    /** What to share: kind, texts, links and image. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imagePath;
        private String filePath;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
