// Stand-in for the DCloud uniMP SDK (io.dcloud), which no registry serves. The members keep the
// short names the app's code calls them by. No mini-app engine runs here: a released package is
// unpacked and an app "started" is recorded as running, but no page is shown.
// The SDK's front: set-up, listeners, package release and app start, carried out by l.
package io.dcloud.feature.sdk;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import io.dcloud.common.DHInterface.k;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private b_2 menuButtonListener;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void a(Application application, io.dcloud.feature.sdk.b_2 config, l.a_2 listener) {
        l.c().init(application, config, listener);
    }

    public void a(l.b_2 listener) {
        l.c().setMenuClickListener(listener);
    }

    public void a(b_2 listener) {
        menuButtonListener = listener;
    }

    public void a(l.d_2 listener) {
        l.c().setCloseListener(listener);
    }

    public void a(c_2 callback) {
        l.c().a(callback);
    }

    public boolean a(String appId) {
        return l.c().a(appId);
    }

    public void a(String appId, String wgtPath, k callback) {
        l.c().a(appId, wgtPath, callback);
    }

    public void a(String event, JSONObject data) {
        l.c().a(event, data == null ? null : data.toString());
    }

    /** Address of the page the running app shows; no page is shown here. */
    public String b() {
        return null;
    }

    public void a(Context context, String appId, JSONObject args) throws Exception {
        l.c().start(appId);
    }

    public void startApp(Context context, String appId, Class<? extends io.dcloud.feature.sdk.a.a_2> splashClass, String redirectPath, JSONObject args) throws Exception {
        l.c().start(appId);
    }

    /** A menu button of the running app was clicked. */
    public interface b_2 {
        void a(String appId, String action);
    }

    /** An event sent by a mini app to the host, with the callback for the host's answer. */
    public interface c_2 {
        void a(String event, Object data, DCUniMPJSCallback callback);
    }
}
