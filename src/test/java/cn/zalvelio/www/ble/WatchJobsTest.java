/*
 * Robolectric tests that drive each watch feature end to end against a simulated watch. Each setUp
 * signs up a fresh account on the stub server and attaches the WatchStandIn over WatchLink, and
 * each test then calls scanAndBind to find, connect and bind it through BleManagerProxy. Each test
 * then drives one feature (history sync, the heart-rate card, settings pushes, find-phone, file
 * transfer, weather and satellite data, notifications) and checks what the watch recorded or what
 * landed in the database. The main looper is paused, so every wait goes through until, which
 * advances the looper's virtual clock while the watch side's threads run in real time. Robolectric
 * only records the services the app starts, so runStartedServices and the find-phone test build
 * them by hand from the queued intents.
 */
package cn.zalvelio.www.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Vibrator;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.NotificationService;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.LandscapeStepHrDataActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DeviceJobsSupport;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.ezonrunning.devices.findPhone.FindPhoneService;
import cn.zalvelio.www.ezonrunning.devices.findPhone.RingService;
import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Weather;
import com.zalvelio.sportwatch.agps.AgpsFileManager;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceTime;
import com.zalvelio.protocbuf.entity.UserInfo;
import com.zalvelio.sportwatch.ble.RequestService;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.zalvelio.sportwatch.ble2.BleRequestProxy;
import com.zalvelio.sportwatch.ble2.ProgressListener;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;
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
@Config(instrumentedPackages = "cn.zalvelio.www.ble.watchjobs") // a sandbox of its own: no Bluetooth state of earlier tests
public class WatchJobsTest {
    /**
     * Each setUp increments before use, so the first test signs up mobile 1390000101 and the next
     * 1390000102, giving every test in the run a different account number.
     */
    private static final AtomicInteger accounts = new AtomicInteger(100);
    /**
     * scanAndBind expects a scan result with this exact name, and checks the binding as id
     * "0A1B2C" of type "E2"; setUp also waits for "E2" to be a supported type before any test
     * runs.
     */
    private final WatchStandIn watch = new WatchStandIn("E2_0A1B2C");
    /**
     * A process-wide singleton shared by all tests, which is why tearDown removes this test's
     * listener and releases it.
     */
    private final BleManagerProxy proxy = BleManagerProxy.getInstance();
    private final List<BLEDeviceScanResult> found = new ArrayList<>();
    private Application app;
    private String uid;
    private WatchLink link;
    private ActivityController<MainActivity> main;

    /**
     * Only result code 1 adds a device; other codes and errors are ignored, so a scan that fails
     * shows up only as until timing out in scanAndBind.
     */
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
        // A new test is a new process for the app: its data task chains start empty (a chain that the last test
        // began as it ended waits for ever for an answer posted to that test's main looper, which is gone).
        for (List<?> chain : DeviceJobsSupport.dataSyncChains()) {
            chain.clear();
        }
        // TestHost.start returns the Application the rest of setUp and the tests use for
        // permissions, HTTP calls and started-service queues.
        app = TestHost.start();
        DbTestSupport.freshDatabase();
        // Granted before anything scans or connects, so the app's Bluetooth calls run with these
        // permissions already in place.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        link = WatchLink.attach(watch);
        uid = signUp("1390000" + accounts.incrementAndGet());
        // Holds the device-type list once it arrives; scanAndBind later maps the scanned type to a
        // type id through getDeviceTypeId, which needs this list loaded.
        AtomicReference<Object> types = new AtomicReference<>();
        UserCacheManager.getInstance().loadDeviceTypes((c, m, d) -> types.set(d));
        // Waits for both the callback and the "E2" protocol check, since either can arrive last.
        until(() -> types.get() != null && CodeTokenSaver.getInstance().isNewProtoSupported("E2"));
        until(DeviceJobsSupport::dataSyncIdle); // the app's uploads and downloads after signing in end first
        new Host(); // the system's part: a bound service is created on its first bind
        main = Robolectric.buildActivity(MainActivity.class).setup(); // binds the watch service
        // Added last in setUp and removed first in tearDown, so the listener only hears scans made
        // during the test itself.
        proxy.addErrorListener(search);
    }

    /**
     * The nested finally blocks make the listener removal, the activity teardown, the property
     * reset and the proxy release run even when a wait times out and throws AssertionError.
     */
    @After
    public void tearDown() throws Exception {
        try {
            until(() -> !DataSyncer.getInstance().isSyncing()); // the app's own sync (10 s after start) ends first
            until(DeviceJobsSupport::dataSyncIdle); // and the uploads after it: the looper's next test would drop their answers
        } finally { // and the test ends so, its waits met or not: the next one starts as on a phone
            proxy.removeErrorListener(search);
            try {
                main.pause().stop().destroy(); // unbinds the watch service
                DeviceJobsSupport.quietLooper(); // and the answers still on their way run in this test
            } finally {
                System.clearProperty("robolectric.bindRealServices"); // the host's binding ends with this test
                // Released after the activity is destroyed and the looper quieted, so no callback
                // from this test reaches the shared proxy afterwards.
                proxy.release();
            }
        }
    }

    /**
     * Each round advances the main looper 20 ms of virtual time and sleeps 10 ms; 50 rounds move
     * the looper 1 s while about 0.5 s passes for real. The loop stops when done holds or
     * TestHost.Wait runs out.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // The looper's clock goes about twice as fast as the watch process's own threads wait.
        for (TestHost.Wait wait = new TestHost.Wait(); !done.getAsBoolean() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // done is checked once more after the loop, so a condition met on the last round passes
        // and only a real timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The request chain runs inside the callbacks: send a captcha, read that captcha back from the
     * stub server, bind the mobile with it, then save the returned user. The result codes are not
     * checked, so a failure at any step appears as a timeout.
     */
    private String signUp(String mobile) throws Exception {
        AtomicReference<User.GetUserInfoResponse> user = new AtomicReference<>();
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(mobile).build(),
                (c, m, d) -> EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(mobile).setPassword("pw")
                        .setCaptcha(TestHost.server().captchaFor(mobile)).build(), (c2, m2, d2) -> {
                            UserCacheManager.getInstance().saveUserInfo(d2);
                            user.set(d2);
                        }));
        until(() -> user.get() != null);
        // The numeric user id as a string, the form the DAO queries in the tests take as uid.
        return String.valueOf(user.get().getId());
    }

    /** Scan from the UI, connect the watch found, bind it to the account: it is the account's device. */
    private BLEDeviceScanResult scanAndBind() throws Exception {
        // The search listener registered in setUp collects results; the wait ends at the first
        // device found.
        proxy.startUiSearch();
        until(() -> !found.isEmpty());
        BLEDeviceScanResult result = found.get(0);
        assertEquals("E2_0A1B2C", result.getName());
        proxy.connect(result);
        until(proxy::isConnected);
        assertTrue(link.isConnected());
        AtomicReference<Integer> bound = new AtomicReference<>();
        // Binds the scanned watch to the account by its UUID and the type id looked up from its
        // scanned type; reloadAccount in the callback refreshes the account's device list.
        EzonHttpApi.bindDevice(app, result.getUUid(), UserCacheManager.getInstance().getDeviceTypeId(result.getType()),
                (c, m, d) -> {
                    bound.set(c);
                    UserCacheManager.getInstance().reloadAccount(true);
                });
        // Done is judged by DevicesManager listing the device, not by the callback's code alone,
        // since the list only changes after reloadAccount.
        until(() -> bound.get() != null && DevicesManager.getInstance().hasDevice("0A1B2C", "E2"));
        return result;
    }

    @Test
    public void syncBringsTheWatchHistoryIntoTheDatabase() throws Exception {
        // Six digits, yyMMdd; prefixing "20" below gives the eight-digit day key the day-data DAOs
        // take.
        String today = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
        // Four per-minute step values; the stored detail must begin 0,12,30,7 and continue with
        // zeros for the rest of the day.
        watch.addStepDay(StepDay.StepDayInfo.newBuilder().setDay(today).setTimeZone(480).setTotalKcals(95).build(),
                new byte[]{0, 12, 30, 7});
        // 131 needs the cast because it is above Java's signed byte range of -128 to 127.
        watch.addHrDay(HrDay.HRDayInfo.newBuilder().setDay(today).setTimeZone(480).setInterval(20).build(),
                new byte[]{(byte) 72, (byte) 80, (byte) 131}); // a value each 20 s, the step the app's upload averages over
        GpsTime.GPSLocationInfo point = GpsTime.GPSLocationInfo.newBuilder().setLatDegree(31).setLonDegree(121).build();
        // 1800 s at one location per 900 s matches the two track points passed with the workout.
        watch.addWorkout(GpsTime.GPSTimeInfo.newBuilder().setTime(today + "063000").setTimeZone(480).setTotalMetres(5000)
                .setDuration(1800).setActualDuration(1800).setLocInterval(900).build(), Arrays.asList(point, point));
        BLEDeviceScanResult result = scanAndBind();
        List<Integer> ends = new ArrayList<>();
        // Records every status the sync reports; the test waits for the first one and expects 0.
        proxy.addSyncListener(new ProgressListener() {
            public void onProgress(float progress) {
            }

            public void onStatus(int what) {
                ends.add(what);
            }

            public void onFinished() {
            }
        });

        proxy.syncDeviceData(result);
        until(() -> !ends.isEmpty());

        assertEquals(Integer.valueOf(0), ends.get(0));
        // The user's first step row, which must be the day just synced.
        StepCount steps = DaoManager.getStepCountDao().getStepCountsForUser(uid).get(0);
        assertEquals(today, steps.getDay());
        assertTrue(steps.getStepDetail().startsWith("0,12,30,7,0,")); // one value a minute
        assertEquals(1, DaoManager.getBpmCountDao().getBpmCountsForUser(uid).size());
        // what the sync brought is uploaded, and the day comes back from the server for the data screens
        until(() -> DaoManager.getStepDayDataEntityDao().getStepDayMap("20" + today, uid).containsKey("20" + today));
        // 49 is the sum of the four minute values sent, 0+12+30+7, as the server returned it for
        // the day.
        assertEquals(Integer.valueOf(49), DaoManager.getStepDayDataEntityDao().getStepDayMap("20" + today, uid).get("20" + today).getValue());
        List<SportMovementEntity> runs = new ArrayList<>();
        // Rows are gathered across every sport type the user has, so the count of one also shows
        // the run was not stored twice under different types.
        for (int type : DaoManager.getSportMovementEntityDao().listSportTypes(uid)) {
            runs.addAll(DaoManager.getSportMovementEntityDao().listMovementsByUser(uid, type));
        }
        assertEquals(1, runs.size()); // one run, one row
        assertEquals(Integer.valueOf(5000), runs.get(0).getTotalMetres());
        assertEquals(1, DaoManager.getSportMovementEntityDao().listMovementsByUser(uid, 0).size()); // the GPS watch's run is an outdoor run (its detail the outdoor one, with the track)
    }

    @Test
    public void syncedHeartRateDayShowsOnTheHomeCardAndItsPage() throws Exception {
        String today = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
        // Minute averages of the non-zero readings give 0, (60+66+72)/3 = 66, 0 and 90, matching
        // the assertion at the end; 72 on the card equals the mean of all four readings,
        // (60+66+72+90)/4.
        watch.addHrDay(HrDay.HRDayInfo.newBuilder().setDay(today).setTimeZone(480).setInterval(20).build(),
                new byte[]{0, 0, 0, 60, 66, 72, 0, 0, 0, 90}); // a value each 20 s (0: none read), from 00:00

        proxy.syncDeviceData(scanAndBind());
        // uploaded and back from the server: the home page's heart-rate card shows the day's rate (72)
        View decor = main.get().getWindow().getDecorView();
        // Waits for both the sync to end and the card's text to appear, since the value arrives
        // only after the upload and download.
        until(() -> !DataSyncer.getInstance().isSyncing() && textView(decor, "72") != null);
        View card = textView(decor, "72");
        // The matching TextView is not itself clickable; the walk climbs to the first ancestor
        // that has a click listener, which is the card.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // Robolectric only records the started activity; the chart page is built by hand from that
        // intent.
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LandscapeStepHrDataActivity.class.getName(), page.getComponent().getClassName());
        Activity chart = Robolectric.buildActivity(LandscapeStepHrDataActivity.class, page).setup().get();
        // The chart loads its data after setup, so its value text is polled rather than read once.
        until(() -> "72".equals(((TextView) chart.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_data_value)).getText().toString()));
        assertTrue(DaoManager.getHrDayDataEntityDao().getDayData("20" + today, uid).getMinDatas().startsWith("0,66,0,90,0,")); // each minute the average of its values read
    }

    /** The text view showing text (shown), or null. */
    private static TextView textView(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The instanceof test in the loop condition skips the loop for any view that is not a
        // ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the services the app asked for (RequestService for each request), as the system does. */
    private void runStartedServices() {
        // Drains the whole started-service queue; intents for services other than RequestService
        // are taken off the queue and not run.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (RequestService.class.getName().equals(next.getComponent().getClassName())) {
                // Each request gets a fresh service, created and given one start command with
                // flags 0 and start id 1.
                Robolectric.buildService(RequestService.class, next).create().startCommand(0, 1);
            }
        }
    }

    /** Sends one request from the UI side and waits for its answer. */
    private <T> T request(java.util.function.Consumer<ResultCallback<T>> send) throws Exception {
        AtomicReference<T> answer = new AtomicReference<>();
        // 1 stands for "no answer yet": any other code ends the wait, and only 0 passes the
        // assertion below.
        AtomicInteger code = new AtomicInteger(1);
        send.accept((c, v) -> {
            code.set(c);
            answer.set(v);
        });
        until(() -> {
            // The UI side's request starts RequestService, so each polling round runs the services
            // queued since the last round.
            runStartedServices();
            return code.get() != 1;
        });
        assertEquals(0, code.get());
        return answer.get();
    }

    @Test
    public void settingAlarmsUserInfoAndTimeReachTheWatch() throws Exception {
        scanAndBind();
        AlarmEntity wakeUp = new AlarmEntity();
        wakeUp.setTime("0630");
        wakeUp.setEnable(true);
        wakeUp.setRepeatType("1111100");
        UserInfoEntity user = new UserInfoEntity();
        user.setAge(34);
        user.setHeight(172);
        user.setWeight(65000);
        user.setMax_hr(186);

        // The four requests are awaited one after another, so each reaches the watch before the
        // next is sent.
        assertTrue(this.<Boolean>request(cb -> BleRequestProxy.setDoNotDisturb("2200", "0700", true, cb)));
        assertTrue(this.<Boolean>request(cb -> BleRequestProxy.setAlarms(Arrays.asList(wakeUp), cb)));
        assertTrue(this.<Boolean>request(cb -> BleRequestProxy.syncUserInfo(user, cb)));
        assertTrue(this.<Boolean>request(BleRequestProxy::syncTime));

        DeviceCommon.CommonSettingsPush quiet = DeviceCommon.CommonSettingsPush.parseFrom(watch.getPushed(0x84));
        assertEquals("2200", quiet.getFirstText());
        assertTrue(quiet.getOpen());
        assertEquals("0630", Device.SettingCellValue.parseFrom(watch.getPushed(0xA6)).getAlarmList(0).getEzonTime());
        assertEquals(186, UserInfo.SetUserInfoPush.parseFrom(watch.getPushed(17)).getMaxHr());
        String now = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
        // Only the yyMMdd prefix is compared, because the time part keeps moving between the push
        // and this check.
        assertTrue(DeviceTime.SetDeviceTimePush.parseFrom(watch.getPushed(16)).getTime().startsWith(now));
    }

    @Test
    public void watchFindsThePhoneWhichRingsUntilStopped() throws Exception {
        scanAndBind();
        // What the Application registers in the watch process (this test runs one process).
        BleConfig.registerServiceClass(BleServiceActions.KEY_FIND_PHONE_SERVICE, FindPhoneService.class);
        List<Service> started = new ArrayList<>();

        link.notifyApp(watch.findPhoneRequest());
        // Both services are built by hand as their intents appear, in start order, and the wait
        // ends when both run and a dialog is showing.
        until(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (FindPhoneService.class.getName().equals(next.getComponent().getClassName())) {
                    started.add(Robolectric.buildService(FindPhoneService.class, next).create().startCommand(0, 1).get());
                } else if (RingService.class.getName().equals(next.getComponent().getClassName())) {
                    started.add(Robolectric.buildService(RingService.class, next).create().startCommand(0, 1).get());
                }
            }
            return started.size() == 2 && ShadowDialog.getLatestDialog() != null;
        });
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 1000 must exist while the phone rings and be gone once
        // the ringing is stopped.
        assertNotNull(shadowOf(notifications).getNotification(1000));

        // Pressing OK on the latest dialog stops the ringing; idling the looper then runs the work
        // that click posted.
        ShadowDialog.getLatestDialog().findViewById(cn.zalvelio.www.ezonrunning.common.R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 is the service that was started second, which must have stopped itself.
        assertTrue(shadowOf(started.get(1)).isStoppedBySelf());
        assertNull(shadowOf(notifications).getNotification(1000));
    }

    @Test
    public void firmwareAndWatchFaceGoThroughTheFileTransfer() throws Exception {
        scanAndBind();
        byte[] firmware = new byte[1000];
        byte[] face = new byte[300];
        // Fixed seeds make the file contents the same on every run; the sizes, 1000 and 300 bytes,
        // differ so a swap between the files shows.
        new java.util.Random(7).nextBytes(firmware);
        new java.util.Random(8).nextBytes(face);
        java.io.File fw = new java.io.File(app.getFilesDir(), "E2_2.1.0.bin");
        java.io.File dial = new java.io.File(app.getFilesDir(), "dial_7.bin");
        java.nio.file.Files.write(fw.toPath(), firmware);
        java.nio.file.Files.write(dial.toPath(), face);

        // As OtaUpdateHelper and the watch-face picker hand files to the watch (type flags 0).
        BleRequestProxy.transferFile(new ArrayListHolder(
                new ArrayList<>(Arrays.asList(fw.getPath(), dial.getPath())), new int[]{0, 0}), null);
        until(() -> {
            runStartedServices();
            return watch.getFile("dial_7.bin") != null;
        });

        // Arrays.toString gives a readable diff if the transfer changed any byte.
        assertEquals(Arrays.toString(firmware), Arrays.toString(watch.getFile("E2_2.1.0.bin")));
        assertEquals(Arrays.toString(face), Arrays.toString(watch.getFile("dial_7.bin")));
    }

    @Test
    public void weatherAndSatelliteDataReachTheWatch() throws Exception {
        // 2500 seeded random bytes the stub server serves as its satellite file; the watch must
        // end up with exactly these bytes.
        byte[] agps = new byte[2500];
        new java.util.Random(9).nextBytes(agps);
        java.nio.file.Path server = TestHost.server().files();
        java.nio.file.Files.createDirectories(server.resolve("agps"));
        java.nio.file.Files.write(server.resolve("agps/agps.data"), agps);
        java.nio.file.Files.createDirectories(server.resolve("weather"));
        // One daily entry is enough for the weather push built from it.
        java.nio.file.Files.write(server.resolve("weather/now.pb"), User.UpdateUserLocResponse.newBuilder().setCity("Hangzhou")
                .setTemperature(21).setTempMax(25).setTempMin(16).setCondition("cloudy")
                .addHourlyList(User.HourlyWeatherModel.newBuilder().setWeather("rain").setTemp(19))
                .addDailyList(User.DailyWeatherModel.newBuilder().setWeather("sunny").setTempMax(27)).build().toByteArray());
        BLEDeviceScanResult result = scanAndBind();
        proxy.syncDeviceData(result); // the sync fetches the server's satellite data for the watch
        // The download is done when the sync has ended and AgpsFileManager has file information.
        until(() -> !DataSyncer.getInstance().isSyncing() && AgpsFileManager.getInstance().getAgpsFileInfo() != null);
        ViewModelStore store = new ViewModelStore();
        // A ViewModelStore of the test's own gives the home ViewModel a lifetime that
        // store.clear() ends below.
        MainViewModel home = new ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(MainViewModel.class);

        home.enableWeather(); // the home page's weather and AGPS buttons
        home.enableAgps();
        // Waits for the weather push and for the loading flag to drop back to false, running the
        // services the two buttons start.
        until(() -> {
            runStartedServices();
            return watch.getPushed(22) != null && Boolean.FALSE.equals(home.getLoadingLiveData().getValue());
        });
        // Clearing the store ends the ViewModel once its work is done, before the assertions read
        // the watch.
        store.clear();

        Weather.WeatherPushNew weather = Weather.WeatherPushNew.parseFrom(watch.getPushed(22));
        assertEquals("Hangzhou", weather.getCity());
        assertEquals("sunny", weather.getDailyList(4).getWeather()); // five days from the one the server gave
        assertEquals(Arrays.toString(agps), Arrays.toString(watch.getAgpsFile(Agps.AgpsFileType.File_Type_AGPS)));
    }

    @Test
    public void phoneNotificationIsShownOnTheWatch() throws Exception {
        scanAndBind();
        // The system binds the app's notification listener and hands it what is posted.
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        android.app.Notification note = new android.app.Notification.Builder(app, "chat").setTicker("Lunch at noon?").build();

        // Package, op package, id 7, no tag, this process's uid, pid 0, score 0, the notification,
        // this user and the current time.
        listener.onNotificationPosted(new StatusBarNotification(app.getPackageName(), app.getPackageName(), 7, null,
                Process.myUid(), 0, 0, note, Process.myUserHandle(), System.currentTimeMillis()));
        until(() -> !watch.getNotices().isEmpty());

        String label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        // The watch gets the app's label, a colon and the ticker text.
        assertEquals(label + ": Lunch at noon?", watch.getNotices().get(0));
    }
}
