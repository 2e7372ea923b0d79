package com.zalvelio.sportwatch.ble2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.Host;
import stubserver.TestHost;

/** The UI end of the watch link: a request goes to the main screen's watch service, its reply reaches the caller. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.zalvelio.sportwatch.ble2.proxytest") // a sandbox of its own: singletons of earlier tests
public class BleManagerProxyTest {
    private final BleManagerProxy proxy = BleManagerProxy.getInstance();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Application app = TestHost.start();
        TestHost.signUp(app, "13800000501");
        new Host(); // the system's part: a bound service is created on its first bind
        main = Robolectric.buildActivity(MainActivity.class).setup(); // binds the watch service
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.bindRealServices"); // the host's binding ends with this test
        proxy.release();
    }

    @Test
    public void readOfAWatchNotConnectedAnswersTheCallerWithAnError() {
        BLEDeviceScanResult watch = new BLEDeviceScanResult();
        watch.setName("S8_A1B2C3");
        List<String> results = new ArrayList<>();

        proxy.readOtaVersion(watch, (what, device, data) -> results.add(what + ":" + device.getName() + ":" + data));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("-1:S8_A1B2C3:"), results);
    }
}
