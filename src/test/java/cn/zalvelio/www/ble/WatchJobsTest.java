package cn.zalvelio.www.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import stubserver.TestHost;
import watchsim.WatchLink;
import watchsim.WatchStandIn;

/**
 * The watch jobs through the app's own path: the UI side (BleManagerProxy, BleRequestProxy) asks
 * by broadcast, BLEService and BLEManager in the watch process connect over GATT, and the watch
 * stand-in answers on the other end of the radio.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchJobsTest {
    private static final AtomicInteger accounts = new AtomicInteger(100);
    private final WatchStandIn watch = new WatchStandIn("E2_0A1B2C");
    private final BleManagerProxy proxy = BleManagerProxy.getInstance();
    private final List<BLEDeviceScanResult> found = new ArrayList<>();
    private Application app;
    private WatchLink link;
    private ServiceController<BLEService> bleService;

    private final BleManagerProxy.ErrorListener search = new BleManagerProxy.ErrorListener() {
        @Override
        public void onSearchResult(int result, BLEDeviceScanResult data) {
            if (result == 1) {
                found.add(data);
            }
        }

        @Override
        public void onError(int result) {
        }
    };

    @Before
    public void setUp() throws Exception {
        app = TestHost.start();
        DbTestSupport.freshDatabase();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        link = WatchLink.attach(watch);
        proxy.startBleService(); // as the splash does once an account has devices
        bleService = Robolectric.buildService(BLEService.class).create().startCommand(0, 1); // the system's part
        signUp("1390000" + accounts.incrementAndGet());
        AtomicReference<Object> types = new AtomicReference<>();
        UserCacheManager.getInstance().loadDeviceTypes((c, m, d) -> types.set(d));
        until(() -> types.get() != null && CodeTokenSaver.getInstance().isNewProtoSupported("E2"));
        proxy.addErrorListener(search);
    }

    @After
    public void tearDown() {
        proxy.removeErrorListener(search);
        proxy.release();
        bleService.destroy();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void signUp(String mobile) throws Exception {
        AtomicReference<User.GetUserInfoResponse> user = new AtomicReference<>();
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(mobile).build(),
                (c, m, d) -> EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(mobile).setPassword("pw")
                        .setCaptcha(TestHost.server().captchaFor(mobile)).build(), (c2, m2, d2) -> {
                            UserCacheManager.getInstance().saveUserInfo(d2);
                            user.set(d2);
                        }));
        until(() -> user.get() != null);
    }

    /** Scan from the UI, connect the watch found, bind it to the account: it is the account's device. */
    private BLEDeviceScanResult scanAndBind() throws Exception {
        proxy.startUiSearch();
        until(() -> !found.isEmpty());
        BLEDeviceScanResult result = found.get(0);
        assertEquals("E2_0A1B2C", result.getName());
        proxy.connect(result);
        until(proxy::isConnected);
        assertTrue(link.isConnected());
        AtomicReference<Integer> bound = new AtomicReference<>();
        EzonHttpApi.bindDevice(app, result.getUUid(), UserCacheManager.getInstance().getDeviceTypeId(result.getType()),
                (c, m, d) -> {
                    bound.set(c);
                    UserCacheManager.getInstance().reloadAccount(true);
                });
        until(() -> bound.get() != null && DevicesManager.getInstance().hasDevice("0A1B2C", "E2"));
        return result;
    }

    @Test
    public void scanFindsTheWatchAndBindsIt() throws Exception {
        scanAndBind();
        assertTrue(proxy.isConnected());
    }
}
