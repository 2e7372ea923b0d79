package com.zalvelio.sportwatch.ble2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.zalvelio.www.ble.BleActionConstants;
import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestHost;

/** The UI end of the watch link: requests go out as broadcasts, the service's replies reach callers. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.zalvelio.sportwatch.ble2.proxytest") // a sandbox of its own: singletons of earlier tests
public class BleManagerProxyTest {
    private Application app;
    private final BleManagerProxy proxy = BleManagerProxy.getInstance();
    private final BLEDeviceScanResult watch = new BLEDeviceScanResult();

    @Before
    public void setUp() throws Exception {
        app = TestHost.start();
        // no account: an earlier test's signed-in user would start the proxy's own sync on connect
        cn.zalvelio.www.http.UserCacheManager.getInstance().clearUserCache();
        BleConfig.init(app, false);
        watch.setName("S8_A1B2C3");
        proxy.startMonitoring();
    }

    @After
    public void tearDown() {
        proxy.release();
    }

    private void reply(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent response(String value) {
        return new Intent(BleActionConstants.RESPONSE_ACTION).putExtra("ACTION_BLE_RESPONSE_VALUE", value)
                .putExtra("KEY_DEVICE", watch);
    }

    @Test
    public void readRequestGoesOutAndTheReplyReachesTheCallerOnce() {
        List<String> results = new ArrayList<>();
        proxy.readOtaVersion(watch, (what, device, data) -> results.add(what + ":" + device.getName() + ":" + data));

        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(BleActionConstants.REQUEST_ACTION, sent.getAction());
        assertEquals("cn.zalvelio.www.ble.ACTION_BLE_OPERATE", sent.getStringExtra("ACTION_BLE_REQUEST_VALUE"));
        assertEquals("VALUE_ACTION_READ_OTA_VERSION", sent.getStringExtra("KEY_ACTION"));

        Intent answer = response("OPERATE").putExtra("KEY_ACTION", "VALUE_ACTION_READ_OTA_VERSION")
                .putExtra("KEY_DATA", "2.1.0");
        reply(answer);
        reply(answer);
        assertEquals(List.of("0:S8_A1B2C3:2.1.0"), results);
    }

    @Test
    public void connectStateAndSyncProgressFromTheServiceAreKept() {
        reply(response("CONNECT").putExtra("KEY_STATE", 0));
        assertTrue(proxy.isConnected());
        assertEquals("S8_A1B2C3", proxy.getCurrentDevice().getName());

        reply(response("CONNECT_SYNC_PROGRESS").putExtra("KEY_PROGRESS", 0.4f));
        assertTrue(proxy.isSyncing());
        assertFalse(proxy.isReadyToSync());
        reply(response("CONNECT_SYNC_END").putExtra("KEY_SYNC_RESULT_STATUS", 2).putExtra("KEY_IS_SYNC_AUTO", false));
        assertTrue(proxy.isReadyToSync());
    }
}
