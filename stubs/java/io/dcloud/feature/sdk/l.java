// Stand-in for the DCloud uniMP SDK (io.dcloud), which no registry serves. The members keep the
// short names the app's code calls them by. No mini-app engine runs here: a released package is
// unpacked and an app "started" is recorded as running, but no page is shown.
// The engine: releases packages (a .wgt is a zip of the app's www files) under
// <files>/unimp/<appId>/www, keeps track of the running app, and tells the listeners the app
// registered when set-up ends and when an app is closed.
package io.dcloud.feature.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.dcloud.common.DHInterface.k;

public class l {
    private static final l INSTANCE = new l();

    private Context context;
    private DCUniMPSDK.c_2 eventCallback;
    private b_2 menuClickListener;
    private d_2 closeListener;
    private String runningAppId;

    public static l c() {
        return INSTANCE;
    }

    void init(Context ctx, io.dcloud.feature.sdk.b_2 config, a_2 listener) {
        context = ctx.getApplicationContext();
        if (listener != null) {
            listener.a(true);
        }
    }

    /** Where released apps live. */
    public String a(Context ctx) {
        return new File(ctx.getFilesDir(), "unimp").getAbsolutePath();
    }

    /** Whether the app has been released. */
    public boolean a(String appId) {
        return context != null && new File(a(context), appId + "/www").isDirectory();
    }

    /** Unpacks the package into the app's folder, then reports 1 (done) or -1 to the callback. */
    public void a(String appId, String wgtPath, k callback) {
        int code;
        try {
            if (context == null) {
                throw new IOException("engine not set up");
            }
            unzip(new File(wgtPath), new File(a(context), appId + "/www"));
            code = 1;
        } catch (IOException e) {
            code = -1;
        }
        if (callback != null) {
            callback.a(code, null);
        }
    }

    /** Sets the host's answerer of events sent by mini apps. */
    public void a(DCUniMPSDK.c_2 callback) {
        eventCallback = callback;
    }

    /** Sends an event to the running mini app; none runs a script here, so it is dropped. */
    public void a(String event, String data) {
    }

    /** Closes the running app and tells the close listener. */
    public void a() {
        String appId = runningAppId;
        runningAppId = null;
        if (appId != null && closeListener != null) {
            closeListener.a(appId);
        }
    }

    void setMenuClickListener(b_2 listener) {
        menuClickListener = listener;
    }

    void setCloseListener(d_2 listener) {
        closeListener = listener;
    }

    void start(String appId) throws Exception {
        if (!a(appId)) {
            throw new Exception("mini app " + appId + " has not been released");
        }
        runningAppId = appId;
    }

    private static void unzip(File wgt, File target) throws IOException {
        try (ZipFile zip = new ZipFile(wgt)) {
            target.mkdirs();
            String root = target.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the app folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** Set-up finished. */
    public interface a_2 {
        void a(boolean success);
    }

    /** A capsule menu item was clicked. */
    public interface b_2 {
        void a(String appId, String event);
    }

    /** An app was closed. */
    public interface d_2 {
        void a(String appId);
    }
}
