package stubserver;

import android.app.Application;

import com.cyrorio.lib.base.app.LibAppHelper;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.http.basecoder.ApiEndpoints;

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
            try {
                server = AppServer.start(port, Files.createTempDirectory("app-server"));
            } catch (java.net.BindException taken) {
                // A test with its own sandbox: that port is the first sandbox's server.
                server = AppServer.start(0, Files.createTempDirectory("app-server"));
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        if (firstApp == null) {
            firstApp = app;
        }
        LibAppHelper.INSTANCE.watch(app);
        AppContextHolder.setApplication(app);
        ApiEndpoints.baseUrlOverride = server.baseUrl();
        return app;
    }

    public static AppServer server() {
        return server;
    }
}
