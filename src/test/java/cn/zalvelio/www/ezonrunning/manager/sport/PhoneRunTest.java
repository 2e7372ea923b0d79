package cn.zalvelio.www.ezonrunning.manager.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailInDoorActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailOutDoorActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RunSportItemFragment;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.SportEndDialog;
import cn.zalvelio.www.ezonrunning.manager.SportTrainningModeParams;
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportParamsStore;
import cn.zalvelio.www.ezonrunning.ui.LockScreenActivity;
import cn.zalvelio.www.ezonrunning.ui.TempFullMapActivity;
import cn.zalvelio.www.ezonrunning.ui.sport.SportActivity;
import cn.zalvelio.www.ezonrunning.view.EasyPopup;
import cn.zalvelio.www.ezonrunning.view.TargetDistanceView;
import cn.zalvelio.www.gpslib.LocationService;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.files.ProtoFileStore;
import cn.zalvelio.www.steplib.service.StepService;

import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.TimeUtils;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.User;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import kotlinx.coroutines.AbstractTimeSource;
import kotlinx.coroutines.AbstractTimeSourceKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import stubserver.TestHost;

/** Phone runs on the sport screen, opened as the sport page's start button opens it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// The app's clock follows the looper's; each test has a sandbox of its own (the second package names
// no class), as a run holds the app's sport singletons until it ends.
@Config(instrumentedPackages = "com.cyrorio.lib.base.utils")
public class PhoneRunTest {
    private Application app;
    private LocationManager lm;
    private int fixes;
    private static int accounts;
    private Sensor accel;
    private final Messenger[] sportService = {null};

    @Before
    public void setUp() throws Exception {
        AbstractTimeSourceKt.setTimeSource(new LooperTimeSource()); // the countdown's delays
        app = TestHost.start();
        DbTestSupport.freshDatabase();
        signUp("138000000" + (10 + accounts++)); // one account a test: the server outlives each test
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        bind(LocationService.class, Robolectric.setupService(LocationService.class).onBind(null));
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accel);
        bind(StepService.class, Robolectric.setupService(StepService.class).onBind(null));
        // The system creates the sport service when the screen binds it (after the screen saved the
        // run's parameters, which the service reads as it is created).
        bind(SportService.class, new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (sportService[0] == null) {
                    sportService[0] = new Messenger(Robolectric.setupService(SportService.class).onBind(null));
                }
                try {
                    sportService[0].send(Message.obtain(msg));
                } catch (android.os.RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        }).getBinder());
    }

    @After
    public void tearDown() {
        AbstractTimeSourceKt.setTimeSource(null);
    }

    /** Signs up by phone as the sign-up screen does (captcha, password, then the user is kept). */
    private void signUp(String mobile) throws Exception {
        boolean[] done = {false};
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(mobile).build(),
                (c, m, d) -> EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(mobile).setPassword("pw")
                        .setCaptcha(TestHost.server().captchaFor(mobile)).build(),
                        (ResultCallback<User.GetUserInfoResponse>) (code, msg, user) -> {
                            UserCacheManager.getInstance().saveUserInfo(user);
                            done[0] = true;
                        }));
        until(() -> done[0]);
    }

    private void bind(Class<?> service, android.os.IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    /** As RunSportItemFragment starts a run: the sport type and the training mode chosen. */
    private SportActivity open(int sportType, SportTrainningModeParams mode) throws Exception {
        Intent intent = new Intent(app, SportActivity.class)
                .putExtra("SPORT_TYPE_KEY", sportType)
                .putExtra("SPORT_SPEAK_MODE_TYPE_KEY", (android.os.Parcelable) mode);
        SportActivity sport = Robolectric.buildActivity(SportActivity.class, intent).setup().get();
        until(() -> SportManager.getInstance().isRunning()); // after the 3-2-1 countdown
        return sport;
    }

    /** Start, pause, resume and end a run with GPS fixes fed in; live figures; the saved run is shown. */
    @Test
    public void phoneRunIsShownLiveSavedAndOpened() throws Exception {
        SportActivity sport = open(SportConstants.SPORT_TYPE_OUTDOOR_RUN, new SportTrainningModeParams(0, 0, 0, 0, ""));
        feed(30); // 90 s
        String time = text(sport, R.id.tv_right);
        assertTrue(time, time.matches("00:01:(2[7-9]|3[0-3])"));
        String km = text(sport, R.id.tv_left);
        assertTrue(km, km.matches("0\\.3[0-2]")); // km: 29 steps of 11 m
        android.view.View panel = sport.getSupportFragmentManager().getFragments().get(0).getView(); // the live data page
        String pace = ((TextView) panel.findViewById(R.id.tv_main)).getText().toString(); // its main value
        assertTrue(pace, pace.matches("4'[2-4]\\d\"")); // 11 m each 3 s: 4'31" a km
        sport.findViewById(cn.zalvelio.www.ezonrunning.R.id.btn_pause_parent).performClick();
        idle(); // paused before the clock moves on
        feed(3);
        assertEquals(time, text(sport, R.id.tv_right)); // the clock stands while paused
        sport.findViewById(cn.zalvelio.www.ezonrunning.R.id.btn_resume).performClick();
        idle();
        feed(5);
        sport.onProgressDone(); // the stop button held down
        until(() -> ShadowDialog.getLatestDialog() instanceof SportEndDialog);
        SportEndDialog end = (SportEndDialog) ShadowDialog.getLatestDialog();
        ViewPager pages = end.findViewById(com.zalvelio.health.android.R.id.view_pager);
        until(() -> pages.getAdapter() != null); // uploaded and its result came back
        end.findViewById(cn.zalvelio.www.ezonrunning.R.id.parent_result_detail).performClick();
        idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SportDetailOutDoorActivity.class.getName(), detail.getComponent().getClassName());
        SportMovementEntity run = detail.getParcelableExtra("SportMovementEntity");
        assertTrue(run.getServerIdd() > 0);
        assertTrue("" + run.getDuration(), run.getDuration() >= 102 && run.getDuration() <= 115); // 38 steps of 3 s, 3 of them paused
        // kept once: the server's copy replaces the phone's own, which is not uploaded again
        assertEquals(1, cn.zalvelio.www.database.dao.DaoManager.INSTANCE.getSportMovementEntityDao()
                .listMovementsByUser(run.getUserId(), run.getSportType()).size());
    }

    /** The screen goes off during a run: the lock-screen view shows the run, follows it and closes when it exits. */
    @Test
    @Config(instrumentedPackages = {"com.cyrorio.lib.base.utils", "sandbox.lock"})
    public void lockScreenShowsTheRun() throws Exception {
        open(SportConstants.SPORT_TYPE_OUTDOOR_RUN, new SportTrainningModeParams(0));
        feed(10);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        String before = ((TextView) screen.findViewById(R.id.tv_time)).getText().toString();
        feed(3);
        String after = ((TextView) screen.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(before + " " + after, after.matches("00:00:(3[6-9]|4[0-3])") && after.compareTo(before) > 0); // 13 steps of 3 s
        String km = ((TextView) screen.findViewById(R.id.tv_sum_distance)).getText().toString();
        assertTrue(km, km.matches("0\\.1[2-4]km")); // 12 steps of 11 m
        SportBroadcaster.INSTANCE.sendExitBroadcast(); // the run's exit: the view closes with it
        idle();
        assertTrue(screen.isFinishing());
    }

    /** The full map opened from the run screen shows the run's track, and the track grows with the run. */
    @Test
    @Config(instrumentedPackages = {"com.cyrorio.lib.base.utils", "sandbox.fullmap"})
    public void fullMapShowsTheRunsTrack() throws Exception {
        SportActivity sport = open(SportConstants.SPORT_TYPE_OUTDOOR_RUN, new SportTrainningModeParams(0));
        feed(10);
        sport.findViewById(cn.zalvelio.www.ezonrunning.R.id.btn_open).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(TempFullMapActivity.class.getName(), full.getComponent().getClassName());
        android.view.View map = Robolectric.buildActivity(TempFullMapActivity.class, full).setup().get()
                .findViewById(com.zalvelio.health.android.R.id.mapview);
        until(() -> trackTop(map) < Float.MAX_VALUE); // the track so far, read in the background
        float before = trackTop(map);
        feed(3);
        until(() -> trackTop(map) < before); // it reaches further north
    }

    /** The watch's heart rate shows on the live page; when its readings stop (no watch connected) the value is hidden. */
    @Test
    @Config(instrumentedPackages = {"com.cyrorio.lib.base.utils", "sandbox.hr"})
    public void watchHeartRateIsHiddenWhenItStops() throws Exception {
        SportActivity sport = open(SportConstants.SPORT_TYPE_OUTDOOR_RUN, new SportTrainningModeParams(0));
        feed(2);
        app.sendBroadcast(new Intent(cn.zalvelio.www.ble.BleActionConstants.RESPONSE_ACTION).setPackage(app.getPackageName()) // as the watch layer sends a reading
                .putExtra("ACTION_BLE_RESPONSE_VALUE", "HEARTRATE")
                .putExtra("KEY_PARCELABLE", new cn.zalvelio.www.ble.entity.HeartRateData(TimeUtils.getStartupTime(), 120, null)));
        idle();
        TextView hr = sport.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.tv_value); // the live data page's
        assertEquals("120", hr.getText().toString());
        until(() -> hr.getVisibility() == android.view.View.INVISIBLE); // checked 3 s after the last reading
    }

    /** A run left unfinished (the app was killed) and ended from the restore dialog is kept as the signed-in user's. */
    @Test
    public void unfinishedRunIsSavedForTheUser() throws Exception {
        cn.zalvelio.www.ezonrunning.manager.entity.DataRestoreEntity left = new cn.zalvelio.www.ezonrunning.manager.entity.DataRestoreEntity();
        left.setFlowId("restored-flow");
        left.setSportType(SportConstants.SPORT_TYPE_OUTDOOR_RUN);
        left.setSportTimeSec(30);
        left.setStartSportTime(System.currentTimeMillis() - 30_000);
        left.setEndSportTime(System.currentTimeMillis());
        SportRestoreManager restore = SportRestoreManager.getInstance();
        com.cyrorio.lib.base.utils.FileUtil.saveFile(app, restore.getTempFileName(), left);
        restore.saveRestoredSport(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        assertEquals(1, cn.zalvelio.www.database.dao.DaoManager.INSTANCE.getSportMovementEntityDao()
                .listMovementsByUser(UserCacheManager.getInstance().getUserId(), SportConstants.SPORT_TYPE_OUTDOOR_RUN).size());
    }

    /** The top of the lines the map draws (the track runs north): MAX_VALUE when it draws none. */
    private static float trackTop(android.view.View map) {
        float[] top = {Float.MAX_VALUE};
        map.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(map.getWidth(), map.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, android.graphics.Paint paint) {
                top[0] = Math.min(top[0], Math.min(y1, y2));
            }
        });
        return top[0];
    }

    /** The run screen's share: the run so far is uploaded and its page's link shared; a second tap shares it at once. */
    @Test
    @Config(instrumentedPackages = {"com.cyrorio.lib.base.utils", "sandbox.share"})
    public void liveRunIsSharedByItsLink() throws Exception {
        SportActivity sport = open(SportConstants.SPORT_TYPE_OUTDOOR_RUN, new SportTrainningModeParams(0));
        feed(12); // the share button is ready after 30 s
        sport.findViewById(cn.zalvelio.www.ezonrunning.R.id.iv_left).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof cn.zalvelio.www.ezonrunning.dialog.ShareDialog); // after the upload's answer
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_wechat).performClick();
        idle();
        cn.sharesdk.framework.Platform wechat = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.wechat.friends.Wechat.NAME);
        String url = wechat.getShared().getUrl();
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page, page.matches(".*Distance: 0\\.1[0-2] km.*Time: 00:00:3\\d.*")); // 11 steps of 11 m
        sport.findViewById(cn.zalvelio.www.ezonrunning.R.id.iv_left).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != first); // shown at once: no upload asked
        ShadowDialog.getLatestDialog().findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_wechat).performClick();
        assertEquals(url, wechat.getShared().getUrl());
    }

    /** A distance target chosen for the run: the live view leads with the distance, pace goes aside. */
    @Test
    @Config(instrumentedPackages = {"com.cyrorio.lib.base.utils", "sandbox.target"})
    public void distanceTargetLeadsTheLiveView() throws Exception {
        SportActivity sport = open(SportConstants.SPORT_TYPE_OUTDOOR_RUN, new SportTrainningModeParams(5, 3000, 0, 0, ""));
        feed(12);
        String km = text(sport, R.id.tv_main);
        assertTrue(km, km.matches("0\\.1[1-3]")); // 11 steps of 11 m
        assertEquals(" km", text(sport, R.id.tv_main_unit));
        String pace = text(sport, R.id.tv_left);
        assertTrue(pace, pace.matches("4'[2-4]\\d\""));
        assertEquals(3000, SportParamsStore.loadSportParams(app, UserCacheManager.getInstance().getUserId())
                .getSportTrainningModeParams().getHighValue()); // what the recording service reads
    }

    /** The second page marks the distance that suits the person: the app's own for a new one, then its runs'. */
    @Test
    @Config(instrumentedPackages = {"com.cyrorio.lib.base.utils", "sandbox.fit"})
    public void targetDistanceComesFromTheRuns() throws Exception {
        SportActivity sport = open(SportConstants.SPORT_TYPE_OUTDOOR_RUN, new SportTrainningModeParams(0));
        assertEquals("5.0km", target(sport)); // no runs held: the server's answer is not kept, the app's 6000 / 4000 m stay
        feed(30); // 0.32 km
        sport.onProgressDone();
        until(() -> ProtoFileStore.loadFitDistance(app, UserCacheManager.getInstance().getToken()) != null); // asked again after the upload
        sport.finish();
        sportService[0] = null; // unbound, the ended run's service is gone: the next run's bind creates one
        assertEquals("0.3km", target(open(SportConstants.SPORT_TYPE_OUTDOOR_RUN, new SportTrainningModeParams(0)))); // the run's 0.32 km, longest and shortest
    }

    private static String target(SportActivity sport) throws Exception {
        java.lang.reflect.Field text = TargetDistanceView.class.getDeclaredField("targetText");
        text.setAccessible(true);
        return (String) text.get(sport.findViewById(R.id.target_distance_view));
    }

    /** An indoor run: no GPS, the phone's steps make the run; it is saved with its steps. */
    @Test
    @Config(instrumentedPackages = {"com.cyrorio.lib.base.utils", "cn.zalvelio.www.steplib", "sandbox.indoor"})
    public void indoorRunIsMadeOfSteps() throws Exception {
        SportActivity sport = open(SportConstants.TYPE_INDOOR_RUN, new SportTrainningModeParams(0));
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        long t = SystemClock.elapsedRealtimeNanos();
        for (int i = 0; i < 120; i++) { // six seconds, two steps a second
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            t += 50_000_000L;
            float z = (float) (10 + 4 * Math.sin(2 * Math.PI * i / 10.0));
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accel).setTimestamp(t).setValues(new float[]{0f, 0f, z}).build());
        }
        settle();
        for (int i = 0; i < 12; i++) { // a minute on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            settle();
        }
        String time = text(sport, R.id.tv_main);
        assertTrue(time, time.matches("00:01:0[4-8]")); // the live view leads with the time
        sport.onProgressDone();
        until(() -> ShadowDialog.getLatestDialog() instanceof SportEndDialog);
        SportEndDialog end = (SportEndDialog) ShadowDialog.getLatestDialog();
        ViewPager pages = end.findViewById(com.zalvelio.health.android.R.id.view_pager);
        until(() -> pages.getAdapter() != null);
        end.findViewById(cn.zalvelio.www.ezonrunning.R.id.parent_result_detail).performClick();
        idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SportDetailInDoorActivity.class.getName(), detail.getComponent().getClassName());
        SportMovementEntity run = detail.getParcelableExtra("SportMovementEntity");
        assertTrue(run.getTotalSteps() + " " + run.getDuration(), run.getTotalSteps() == 11 && run.getDuration() >= 64 && run.getDuration() <= 70); // the first peak starts the count
    }

    /** Two step ticks handled while the step work still waits: each keeps its own step, none is lost or run twice. */
    @Test
    @Config(instrumentedPackages = {"com.cyrorio.lib.base.utils", "cn.zalvelio.www.steplib", "sandbox.indoor"})
    public void eachStepTickKeepsItsStep() throws Exception {
        open(SportConstants.TYPE_INDOOR_RUN, new SportTrainningModeParams(0));
        SportManager manager = SportManager.getInstance();
        CountDownLatch hold = new CountDownLatch(1), handled = new CountDownLatch(1), done = new CountDownLatch(1);
        ExecutorManager.getInstance().submitSequential(() -> {
            try { hold.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new AssertionError(e); }
        });
        manager.uiHandler.sendEmptyMessage(0); // as two of the run's ticks
        manager.uiHandler.sendEmptyMessage(0);
        manager.uiHandler.post(handled::countDown);
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        hold.countDown();
        ExecutorManager.getInstance().submitSequential(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        java.lang.reflect.Field samples = SportManager.class.getDeclaredField("stepTimeSamples");
        samples.setAccessible(true);
        assertTrue(samples.get(manager).toString(), !((java.util.List<?>) samples.get(manager)).contains(null));
    }

    /** The run tab's indoor page: "Indoor run" chosen from its mode popup starts the run as an indoor run. */
    @Test
    public void indoorRunIsChosenFromTheRunTabsPopup() throws Exception {
        cn.zalvelio.www.ezonrunning.ui.MainActivity main = Robolectric.buildActivity(cn.zalvelio.www.ezonrunning.ui.MainActivity.class).setup().get();
        main.findViewById(R.id.rb_sport).performClick();
        idle();
        RunSportItemFragment[] indoor = {null};
        until(() -> (indoor[0] = indoorPage(main.getSupportFragmentManager())) != null && indoor[0].getView() != null);
        indoor[0].requireView().findViewById(R.id.parent_sport_mode).performClick();
        idle();
        java.lang.reflect.Field popup = RunSportItemFragment.class.getDeclaredField("modePupup");
        popup.setAccessible(true);
        android.view.View choice = ((EasyPopup) popup.get(indoor[0])).getContentView().findViewById(R.id.linear_mode2);
        assertEquals(app.getString(R.string.indoor_run), ((TextView) ((android.view.ViewGroup) choice).getChildAt(0)).getText().toString());
        choice.performClick();
        idle();
        indoor[0].requireView().findViewById(R.id.sbv_sport).performClick();
        until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent run = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SportActivity.class.getName(), run.getComponent().getClassName());
        assertEquals(SportConstants.SPORT_TYPE_INDOOR_RUN, run.getIntExtra("SPORT_TYPE_KEY", -1));
    }

    private static RunSportItemFragment indoorPage(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            RunSportItemFragment found = f instanceof RunSportItemFragment && ((RunSportItemFragment) f).getMSportType() == SportConstants.SPORT_TYPE_INDOOR
                    ? (RunSportItemFragment) f : f.isAdded() ? indoorPage(f.getChildFragmentManager()) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static String text(SportActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        TestHost.Wait wait = new TestHost.Wait(); // the stand-in server answers on its own threads
        while (!done.getAsBoolean() && wait.on()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            Thread.sleep(2);
        }
        assertTrue(done.getAsBoolean());
    }

    private void idle() throws InterruptedException {
        settle();
    }

    /** Lets the app's threads finish what the clock's last step gave them: the loopers, the sequential tasks. */
    private static void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            CountDownLatch done = new CountDownLatch(1);
            ExecutorManager.getInstance().submitSequential(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Coroutine delays (the countdown) on the looper's clock, which the test moves. */
    static class LooperTimeSource extends AbstractTimeSource {
        @Override public long currentTimeMillis() { return SystemClock.elapsedRealtime(); }
        @Override public long nanoTime() { return SystemClock.elapsedRealtimeNanos(); }
        @Override public Runnable wrapTask(Runnable block) { return block; }
        @Override public void trackTask() { }
        @Override public void unTrackTask() { }
        @Override public void registerTimeLoopThread() { }
        @Override public void unregisterTimeLoopThread() { }
        @Override public void parkNanos(Object blocker, long nanos) { LockSupport.parkNanos(blocker, Math.min(nanos, 1_000_000L)); }
        @Override public void unpark(Thread thread) { LockSupport.unpark(thread); }
    }

    private void feed(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(22.54 + fixes++ * 0.0001);
            l.setLongitude(113.95);
            l.setAccuracy(5f);
            l.setSpeed(3f);
            l.setTime(TimeUtils.getPhoneTime());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 9);
            l.setExtras(extras);
            for (android.location.LocationListener listener : shadowOf(lm).getLocationUpdateListeners()) {
                listener.onLocationChanged(l);
            }
            settle();
        }
    }
}
