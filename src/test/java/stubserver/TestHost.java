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
            // the training plans, the watch firmware, the custom face's pack and the E7 page that the server ships in its files folder
            java.nio.file.Path files = Files.createTempDirectory("app-server");
            for (String folder : new String[]{"training", "ota", "dial", "e7"}) {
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
                // The app's fixed address (a final field, which the live run's share upload takes as it stands) too.
                java.lang.reflect.Field fixed = ApiEndpoints.class.getField("baseUrl");
                sun.misc.Unsafe unsafe = org.robolectric.util.ReflectionHelpers.getStaticField(sun.misc.Unsafe.class, "theUnsafe");
                unsafe.putObject(unsafe.staticFieldBase(fixed), unsafe.staticFieldOffset(fixed), server.baseUrl());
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
            // Nor a watch sync that an earlier test left running: the syncer is made anew in each process,
            // and listens to that process's watch manager (one that went with an earlier test never told it
            // the watch had gone, and a sync waiting for it waited for good).
            java.lang.reflect.Field syncer = com.zalvelio.sportwatch.ble.DataSyncer.class.getDeclaredField("instance");
            syncer.setAccessible(true);
            syncer.set(null, null);
            // The watch service's manager is made anew in each process: an earlier test's would
            // release its receivers on that test's Application when this test's service ends. Its
            // work thread, scans and device-list listener end with its process (left on, it posted
            // scans into later tests, and made a new manager as it did). Its scanner's screen
            // receiver went with that Application (unregistered here, it stopped the end half way).
            java.lang.reflect.Field manager = cn.zalvelio.www.ble.BLEManager.class.getDeclaredField("instance");
            java.lang.reflect.Field scanner = cn.zalvelio.www.ble.BLEManager.class.getDeclaredField("scanner");
            java.lang.reflect.Field screen = cn.zalvelio.www.ble.scan.BLEScanner.class.getDeclaredField("screenReceiver");
            manager.setAccessible(true);
            scanner.setAccessible(true);
            screen.setAccessible(true);
            cn.zalvelio.www.ble.BLEManager earlier = (cn.zalvelio.www.ble.BLEManager) manager.get(null);
            if (earlier != null) {
                screen.set(scanner.get(earlier), null);
                earlier.doDestory();
            }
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
     * A wait's 30 s, counted on the time the machine gives the test: the clock's time counts in full while the
     * machine has no more threads ready to run than processors, and in part while it has more (a quarter with four
     * times as many, by its load average). The app then gets that much less done a second, and the wait runs that
     * much longer by the clock; on an idle machine it is 30 s of the clock.
     */
    public static final class Wait {
        private final java.lang.management.OperatingSystemMXBean system = java.lang.management.ManagementFactory.getOperatingSystemMXBean();
        private long counted;
        private long last = System.nanoTime();

        /** Whether the wait has time left: less than 30 s counted. */
        public boolean on() {
            long now = System.nanoTime();
            double processors = system.getAvailableProcessors();
            counted += (long) ((now - last) * processors / Math.max(processors, system.getSystemLoadAverage()));
            last = now;
            return counted < 30_000_000_000L;
        }

        /** The time counted, in ms. */
        public long ms() {
            return counted / 1_000_000;
        }
    }

    /**
     * Ends the watch layer's manager as its service's end does (BLEService.onDestroy): its scans, work
     * thread and device-list listener end with the test that brought it up, before a later test starts.
     */
    public static void endWatchManager() throws Exception {
        java.lang.reflect.Field manager = cn.zalvelio.www.ble.BLEManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        cn.zalvelio.www.ble.BLEManager running = (cn.zalvelio.www.ble.BLEManager) manager.get(null);
        if (running != null) {
            running.doDestory();
        }
    }

    /**
     * Lets the app's requests still running finish and delivers their answers (and error toasts) in
     * this test, not at the next test's start. For tests whose screens send requests they don't await.
     * Answers are delivered while it waits (a sync task waits for its answer on the main looper), and
     * it waits until no request has run for half a second (a sync hands on to its next task between
     * requests), for 30 s at most; both counted as a Wait counts.
     */
    public static void settle() throws Exception {
        java.lang.reflect.Field pool = ExecutorManager.class.getDeclaredField("cachedExecutor");
        pool.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(ExecutorManager.getInstance());
        Wait wait = new Wait();
        for (long quiet = 0; wait.on() && wait.ms() - quiet < 500; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requests.getActiveCount() > 0) {
                quiet = wait.ms();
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
        for (Wait wait = new Wait(); done.get() == null && wait.on(); ) {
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
