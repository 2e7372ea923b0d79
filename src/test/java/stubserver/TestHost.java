package stubserver;

import android.app.Application;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.ExecutorManager;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.basecoder.ApiEndpoints;
import com.zalvelio.protocbuf.entity.Bind;

import static org.robolectric.Shadows.shadowOf;

/**
 * One server and one first Application for the whole test run, as on a phone: the app's
 * process-wide coders and caches (token, auth code) keep what the first test gave them.
 */
public final class TestHost {
    private static AppServer server;
    private static Application firstApp;

    private TestHost() {
    }

    /** Points the app at the shared server and returns this test's Application. */
    public static synchronized Application start() throws Exception {
        if (server == null) {
            // On the port of the app.server.url that the build sets, so the app's first requests
            // (the Application's, before any test runs) reach this server too.
            String url = System.getProperty("app.server.url", "");
            int port = url.isEmpty() ? 0 : java.net.URI.create(url).getPort();
            // the training plans, the watch firmware and the custom face's pack that the server ships in its files folder
            java.nio.file.Path files = Files.createTempDirectory("app-server");
            for (String folder : new String[]{"training", "ota", "dial"}) {
                java.nio.file.Path plans = java.nio.file.Paths.get("stubs/server/files", folder);
                try (java.util.stream.Stream<java.nio.file.Path> held = Files.walk(plans)) {
                    for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) held::iterator) {
                        Files.copy(file, files.resolve(folder).resolve(plans.relativize(file).toString()));
                    }
                }
            }
            try {
                server = AppServer.start(port, files);
            } catch (java.net.BindException taken) {
                // A test with its own sandbox: that port is the first sandbox's server.
                server = AppServer.start(0, files);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        if (firstApp == null) {
            firstApp = app;
        }
        // ButterKnife takes no click until the main looper runs again: a test that ended right
        // after a click would leave every later test's clicks ignored.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // Each test's Application is a new process, but the UI side's proxy is a singleton: it
        // listens on this Application, not on the one an earlier test left it on.
        com.zalvelio.sportwatch.ble2.BleManagerProxy proxy = com.zalvelio.sportwatch.ble2.BleManagerProxy.getInstance();
        java.lang.reflect.Field registered = proxy.getClass().getDeclaredField("receiverRegistered");
        java.lang.reflect.Field receiver = proxy.getClass().getDeclaredField("stateReceiver");
        registered.setAccessible(true);
        receiver.setAccessible(true);
        if (registered.getBoolean(proxy)) {
            try {
                app.unregisterReceiver((android.content.BroadcastReceiver) receiver.get(proxy));
            } catch (IllegalArgumentException onAnEarlierApplication) {
                // registered where an earlier test left it
            }
            registered.setBoolean(proxy, false);
            proxy.startMonitoring();
        }
        // Nor does it keep the listeners an earlier test's screens left on it (a screen never
        // destroyed keeps its view model, which answers this test's connects and syncs).
        for (java.lang.reflect.Field field : proxy.getClass().getDeclaredFields()) {
            if (field.getName().endsWith("Listeners") && java.util.List.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                ((java.util.List<?>) field.get(proxy)).clear();
            }
        }
        if (app != firstApp) {
            // The Application registers the UI side's refresh receivers once per process (each
            // singleton keeps a flag): they listen on this Application, not on an earlier test's.
            cleared(cn.zalvelio.www.http.UserCacheManager.getInstance(), "receiverRegistered");
            cleared(cn.zalvelio.www.database.CodeTokenSaver.getInstance(), "receiversRegistered");
            cleared(cn.zalvelio.www.database.DevicesManager.getInstance(), "receiverRegistered");
            cn.zalvelio.www.http.UserCacheManager.getInstance().registerRefreshReceiver();
            // Nor is a log upload running that an earlier test's data sync began (its answers went to
            // that test's looper): one left "uploading" would ignore this test's uploads.
            cleared(cn.zalvelio.www.http.track.LoggerUploadManager.getInstance(), "uploading");
            // The watch service's manager is made anew in each process: an earlier test's would
            // release its receivers on that test's Application when this test's service ends. Its
            // work thread ends with its process (left on, it posted scans into later tests' start).
            java.lang.reflect.Field manager = cn.zalvelio.www.ble.BLEManager.class.getDeclaredField("instance");
            manager.setAccessible(true);
            cn.zalvelio.www.ble.BLEManager earlier = (cn.zalvelio.www.ble.BLEManager) manager.get(null);
            if (earlier != null) {
                try {
                    earlier.doDestory();
                } catch (IllegalArgumentException receiverOnAnEarlierApplication) {
                    // its screen receiver went with that Application
                }
            }
            manager.set(null, null);
        }
        LibAppHelper.INSTANCE.watch(app);
        AppContextHolder.setApplication(app);
        ApiEndpoints.baseUrlOverride = server.baseUrl();
        return app;
    }

    private static void cleared(Object singleton, String flag) throws Exception {
        java.lang.reflect.Field field = singleton.getClass().getDeclaredField(flag);
        field.setAccessible(true);
        field.setBoolean(singleton, false);
    }

    /**
     * Lets the app's requests still running finish and delivers their answers (and error toasts) in
     * this test, not at the next test's start. For tests whose screens send requests they don't await.
     * Answers are delivered while it waits (a sync task waits for its answer on the main looper), and
     * it waits until no request has run for half a second (a sync hands on to its next task between
     * requests), for 30 s of the clock at most.
     */
    public static void settle() throws Exception {
        java.lang.reflect.Field pool = ExecutorManager.class.getDeclaredField("cachedExecutor");
        pool.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(ExecutorManager.getInstance());
        long end = System.currentTimeMillis() + 30000;
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 500 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requests.getActiveCount() > 0) {
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a new user up by phone and captcha, as the sign-up screens do, and keeps their info as the app does. */
    public static void signUp(Application app, String mobile) throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(mobile).build(), (c, m, d) -> done.set(c));
        answered(done);
        EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(mobile).setPassword("pw")
                .setCaptcha(server.captchaFor(mobile)).build(), (c, m, d) -> done.set(c));
        answered(done);
        EzonHttpApi.getUserInfo(app, (c, m, user) -> {
            UserCacheManager.getInstance().saveUserInfo(user);
            done.set(c);
        });
        answered(done);
    }

    private static void answered(AtomicReference<Object> done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; done.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (done.getAndSet(null) == null) {
            throw new AssertionError("no answer from the server");
        }
    }

    public static AppServer server() {
        return server;
    }
}
