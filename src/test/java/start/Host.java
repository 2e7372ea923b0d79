package start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.transition.Transition;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;

import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ezonrunning.devices.findPhone.FindPhoneService;
import com.zalvelio.sportwatch.ble.service.BleServiceActions;

import watchsim.WatchLink;
import watchsim.WatchStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The system's part of the host (Robolectric), for the start and for tests: the launcher activity opened
 * from its intent; activities the app starts opened over the one on top (the display turned as its manifest
 * asks: landscape, else upright), finished ones destroyed, a result set by a screen opened for a result handed
 * to its caller; started services created and started; bound
 * services created on their first bind, their binder handed to the connection with its component
 * (Robolectric's own real binding); the system's screens (permission request, Bluetooth, battery
 * optimisation, notification access, picture picker) answered as a person allows them; the device's own
 * id. {@link #settle} lets the app's threads finish, runs what is posted, and does what the app asked for.
 */
public final class Host {
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /** Where a thread waits, running, for what may never come: a selector's event, a console line, a file change. */
    private static final List<String> IDLE = Arrays.asList("sun.nio.ch.EPoll.wait", "java.io.FileInputStream.readBytes",
            "sun.nio.fs.LinuxWatchService.poll");

    public final Application app;
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
    private final java.util.Set<ComponentName> running = new java.util.HashSet<>();
    private File picked;
    private Bitmap display;
    private int startId;
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private int stepsCounted;
    private Location lastFix;
    private WatchLink watchLink;
    private boolean watchProcess;
    private boolean stepping;
    private final java.util.Set<SurfaceHolder.Callback> surfaced = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /** One activity on the stack, with its caller when it was opened for a result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent request;

        Screen(ActivityController<? extends Activity> controller, Activity caller, Intent request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }
    }

    public Host() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        app = RuntimeEnvironment.getApplication();
        // Robolectric lists each bound intent among the started ones too; the system starts only what is started.
        Field started = ShadowInstrumentation.class.getDeclaredField("startedServices");
        started.setAccessible(true);
        List<Intent.FilterComparison> list = new ArrayList<Intent.FilterComparison>() {
            @Override
            public boolean add(Intent.FilterComparison intent) {
                return StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getMethodName().equals("bindService")
                        && f.getClassName().equals(ShadowInstrumentation.class.getName()))) || super.add(intent);
            }
        };
        @SuppressWarnings("unchecked") List<Intent.FilterComparison> before = (List<Intent.FilterComparison>) started.get(instrumentation);
        list.addAll(before);
        started.set(instrumentation, list);
        byte[] id = new byte[8];
        new SecureRandom().nextBytes(id);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, String.format("%016x", new java.math.BigInteger(1, id)));
        // The phone's step counter and accelerometer, which the app's step services look for; its GPS is on.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(counter);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Its shared storage is mounted and holds the app's own external folder (<root>/Android/data/<package>).
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Its media player plays what it is given (a second of sound, ready at once).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Its camera app, which the app looks for before it asks for a photo (answered as a pick, below).
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter photo = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        photo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, photo);
    }

    /** Puts a watch in the phone's Bluetooth range, with a day's steps and heart rates and a short outdoor run on it to sync. */
    public WatchStandIn watch(String name) {
        WatchStandIn watch = new WatchStandIn(name);
        String today = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
        int zone = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000; // its clock's, set by the phone
        watch.addStepDay(StepDay.StepDayInfo.newBuilder().setDay(today).setTimeZone(zone).setTotalKcals(95).build(),
                new byte[]{0, 12, 30, 7, 45, 60});
        byte[] rates = new byte[3 * 60 * 7]; // a value each 20 s from 00:00, read from 06:00 to 07:00: higher in the run
        for (int i = 3 * 60 * 6; i < rates.length; i++) {
            rates[i] = (byte) (i >= 3 * 390 && i < 3 * 393 ? 128 + i % 3 * 6 : 60 + i % 3 * 2);
        }
        watch.addHrDay(HrDay.HRDayInfo.newBuilder().setDay(today).setTimeZone(zone).setInterval(20).build(), rates);
        List<GpsTime.GPSLocationInfo> track = new ArrayList<>();
        for (int i = 0; i < 6; i++) { // 0.05' (about 90 m) apart, going north
            track.add(GpsTime.GPSLocationInfo.newBuilder().setLatDegree(31).setLatMinute(135000 + 500 * i)
                    .setLonDegree(121).setLonMinute(284000).build());
        }
        watch.addWorkout(GpsTime.GPSTimeInfo.newBuilder().setTime(today + "063000").setTimeZone(zone).setTotalMetres(460)
                .setDuration(180).setActualDuration(180).setLocInterval(36).build(), track); // a point each 36 s
        watchLink = WatchLink.attach(watch);
        return watch;
    }

    /** The watch sends this on its own (its user pressed something on it), through the radio. */
    public void fromWatch(byte[] frame) throws Exception {
        watchLink.notifyApp(frame);
        settle();
    }

    /** The screen goes off (the power key) or on: the system's broadcast to the receivers the app registered. */
    public void screen(boolean on) throws Exception {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(on); // and ACTION_SCREEN_ON/OFF
        settle();
    }

    /** A fix of the phone's GPS receiver. */
    public void fix(double lat, double lon) throws Exception {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        if (lastFix != null) l.setSpeed(lastFix.distanceTo(l) * 1000f / Math.max(1, l.getTime() - lastFix.getTime())); // m/s, as the receiver measures it
        lastFix = l;
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        l.setExtras(extras);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        settle();
    }

    /** The person walks n steps, two a second: the accelerometer swings with each, the step counter counts them. */
    public void walk(int n) throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int step = 0; step < n; step++) {
            for (int i = 0; i < 10; i++) { // a sample each 50 ms; the magnitude between about 6 and 14 m/s²
                waitFor(50);
                float z = (float) (10 + 4 * Math.sin(2 * Math.PI * i / 10.0));
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[]{0f, 0f, z}).build(), accelerometer); // to the accelerometer's listeners only
            }
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[]{++stepsCounted}).build(), counter);
        }
        settle();
    }

    /** Opens the launcher activity, as a tap on the app's icon does. */
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        open(launcher.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
    }

    /** The activity on top, or null. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** The next picture, file or photo the app asks for is this file (as a person picks it). */
    public void pick(File file) {
        picked = file;
    }

    /** The back key: to the dialog shown on top, as its window has the focus, else to the screen. */
    public void back() throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else top().onBackPressed();
        settle();
    }

    /**
     * Lets ms pass, on the looper's clock as on the wall clock, the app's threads and timers running as it goes, and
     * the display's frames at the clock's pace (Robolectric's own move the clock on with each frame, so an animation
     * ran to its end at once), each at its time (a view's animation, which Robolectric moves on a frame at a time, was
     * left unfinished by two frames a 100 ms, and a dialog's drawn at its start); the frames shown count in the ms (a
     * 500 ms wait moved the clock 650 ms on).
     */
    public void waitFor(long ms) throws Exception {
        long start = System.currentTimeMillis(), from = SystemClock.uptimeMillis();
        ShadowChoreographer.setPaused(true);
        for (long done = 0; done < ms; done = SystemClock.uptimeMillis() - from) {
            long end = SystemClock.uptimeMillis() + Math.min(100, ms - done);
            while (ShadowChoreographer.getNextVsyncTimeNanos() != 0 && ShadowChoreographer.getNextVsyncTimeNanos() <= end * 1_000_000L) nextFrame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
            settle();
            Thread.sleep(Math.max(0, start + Math.min(SystemClock.uptimeMillis() - from, ms) - System.currentTimeMillis()));
        }
        ShadowChoreographer.setPaused(false);
    }

    public void open(Intent intent, int requestCode) throws Exception {
        open(intent, requestCode, null);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode, Bundle options) throws Exception {
        Activity caller = top();
        ResolveInfo info = intent.getComponent() != null ? null : app.getPackageManager().resolveActivity(intent, 0);
        if (intent.getComponent() == null && (info == null || !app.getPackageName().equals(info.activityInfo.packageName))) {
            answer(intent, requestCode, caller);
            return;
        }
        if (info != null) intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Screen previous = stack.peek();
        if (previous != null) previous.controller.pause();
        turn(c);
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, intent);
        stack.push(new Screen(ac, requestCode >= 0 ? caller : null, intent));
        ac.setup();
        if (options != null && options.getInt("android:activity.animType") == 5) enter(ac.get()); // opened with a scene transition
        if (previous != null) previous.controller.stop();
        System.out.println("== activity " + c.getName());
        settle();
    }

    /** The display turns as the screen on top asks in the manifest (landscape, else the phone held upright). */
    private void turn(Class<? extends Activity> screen) throws Exception {
        boolean land = app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0).screenOrientation
                == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (land != (app.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE)) {
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        }
    }

    /** A screen opened with a scene transition: its shared elements' enter transition runs to its end. */
    private static void enter(Activity screen) throws Exception {
        Transition enter = screen.getWindow().getSharedElementEnterTransition();
        if (enter == null) return;
        for (String step : new String[]{"start", "end"}) {
            Method m = Transition.class.getDeclaredMethod(step);
            m.setAccessible(true);
            m.invoke(enter);
        }
    }

    /** The system's part: runs what is posted, then starts what the app asked for and closes what finished. */
    public void settle() throws Exception {
        if (!ShadowChoreographer.isPaused()) { // a step: its frames come one by one from quiet, not in Robolectric's own run
            ShadowChoreographer.setPaused(true);
            stepping = true;
            try {
                settle();
            } finally {
                stepping = false;
                ShadowChoreographer.setPaused(false);
            }
            return;
        }
        ShadowApplication sa = shadowOf(app);
        boolean drawn = false;
        for (int round = 0; round < 200; round++) {
            quiet();
            for (ComponentName c : records().keySet()) {
                if (running.add(c)) {
                    System.out.println("== service " + c.getClassName());
                    processStarted(c);
                }
            }
            Intent service = sa.getNextStartedService();
            if (service != null) {
                start(service);
                continue;
            }
            if (sa.getNextStartedActivity() != null) {
                Method forResult = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
                forResult.setAccessible(true);
                ShadowActivity.IntentForResult next = (ShadowActivity.IntentForResult) forResult.invoke(instrumentation);
                open(next.intent, next.requestCode, next.options);
                continue;
            }
            if (stopped() || surfaces(top() == null ? null : top().getWindow().getDecorView())) continue;
            Screen finished = stack.stream().filter(s -> s.controller.get().isFinishing()).findFirst().orElse(null);
            if (finished == null) {
                if (drawn || !frame()) return;
                drawn = true;
                continue;
            }
            boolean wasTop = finished == stack.peek();
            stack.remove(finished);
            if (wasTop) finished.controller.pause().stop();
            finished.controller.destroy();
            System.out.println("== finished " + finished.controller.get().getClass().getName());
            if (wasTop && !stack.isEmpty()) {
                turn(top().getClass());
                stack.peek().controller.restart();
            }
            if (finished.caller != null && !finished.caller.isDestroyed()) {
                ShadowActivity done = shadowOf(finished.controller.get());
                shadowOf(finished.caller).receiveResult(finished.request, done.getResultCode(), done.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.peek().controller.resume();
                System.out.println("== activity " + top().getClass().getName());
            }
        }
    }

    /** The display: a surface view on the screen gets its surface, its holder's callbacks told it is made. */
    private boolean surfaces(View v) {
        boolean told = false;
        if (v instanceof SurfaceView && v.isShown()) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (!surfaced.add(callback)) continue;
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                told = true;
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) told |= surfaces(((ViewGroup) v).getChildAt(i));
        return told;
    }

    /**
     * The display: its next frame, when the app asked for one (the clock moves on to it: layouts and animations
     * run), then draws the top screen when it has changed, as a frame does, so scrolls and animations go on.
     */
    private boolean frame() {
        boolean next = nextFrame();
        View root = top() == null ? null : top().getWindow().getDecorView();
        if (root == null || !root.isDirty() || root.getWidth() == 0) return next;
        if (display == null || display.getWidth() != root.getWidth() || display.getHeight() != root.getHeight()) {
            display = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(display));
        return true;
    }

    /** The display's next frame, when the app asked for one: the clock moves on to it (layouts and animations run). */
    private static boolean nextFrame() {
        long vsync = ShadowChoreographer.getNextVsyncTimeNanos();
        if (vsync != 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(Math.max(0, vsync - SystemClock.uptimeMillis() * 1_000_000L)));
        return vsync != 0;
    }

    /** A layout's barrier holds messages that are due on the main looper until the display's next frame. */
    private static boolean held() throws Exception {
        Field messages = android.os.MessageQueue.class.getDeclaredField("mMessages"), after = Message.class.getDeclaredField("next");
        messages.setAccessible(true);
        after.setAccessible(true);
        Message head = (Message) messages.get(Looper.getMainLooper().getQueue());
        Message next = head == null || head.getTarget() != null ? null : (Message) after.get(head);
        return next != null && next.getWhen() <= SystemClock.uptimeMillis();
    }

    /**
     * A service of the watch layer's own process (":BLEService") started: the Application's onCreate does one
     * thing in that process only, the find-phone service's registration. Here all the app's processes are one,
     * whose Application took the main process's branch, so the host does it as that process starts.
     */
    private void processStarted(ComponentName c) throws Exception {
        if (app.getPackageManager().getServiceInfo(c, 0).processName.endsWith(":BLEService") && !watchProcess) {
            watchProcess = true;
            BleConfig.registerServiceClass(BleServiceActions.KEY_FIND_PHONE_SERVICE, FindPhoneService.class);
        }
    }

    /**
     * Lets the app's own threads finish their work, and runs on the main looper what they posted, until both are
     * still for 50 ms (a pool's thread handed a request still waits until it is scheduled; on a busy machine it
     * can take that long to run). In a step it shows the frames the app asks for, each 15 ms on, until its animations
     * end or the system has its part to do: an activity started as they run opens then (in Robolectric's own run of
     * them, seconds on the clock, it opened after their end, its own timers left for the next wait).
     */
    private void quiet() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        for (long still = System.currentTimeMillis(); ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if ((held() || stepping && !due()) && nextFrame()) still = System.currentTimeMillis();
            Thread busy = busy();
            if (busy != null || !shadowOf(Looper.getMainLooper()).isIdle()) still = System.currentTimeMillis();
            else if (System.currentTimeMillis() - still >= 50) return;
            if (System.currentTimeMillis() > end) {
                System.out.println("== still busy: " + busy);
                return;
            }
            Thread.sleep(5);
        }
    }

    /** The system has its part to do: an activity or a service started, a screen finished. */
    private boolean due() {
        return shadowOf(app).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedService() != null
                || stack.stream().anyMatch(s -> s.controller.get().isFinishing());
    }

    /** A thread of the app that is running (not waiting for work, a timer, a file or a console line). */
    private static Thread busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            StackTraceElement[] s = e.getValue();
            if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE || s.length == 0
                    || t.getThreadGroup() == null || "system".equals(t.getThreadGroup().getName())) continue;
            String top = s[0].getClassName() + "." + s[0].getMethodName();
            if (IDLE.contains(top)) continue;
            return t;
        }
        return null;
    }

    /** Creates a started service if it isn't running yet (the one instance binds share) and starts it. */
    private void start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) return;
            intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        service(intent.getComponent()).onStartCommand(intent, 0, ++startId);
    }

    /** Robolectric's records of the services that binds created, by component. */
    @SuppressWarnings("unchecked")
    private Map<ComponentName, Object> records() throws Exception {
        Field real = ShadowInstrumentation.class.getDeclaredField("realBoundServices");
        real.setAccessible(true);
        Object services = real.get(instrumentation);
        Field records = services.getClass().getDeclaredField("records");
        records.setAccessible(true);
        return (Map<ComponentName, Object>) records.get(services);
    }

    /** The running service of this component, created (onCreate) if there is none. */
    public Service service(ComponentName component) throws Exception {
        Map<ComponentName, Object> records = records();
        Object record = records.get(component);
        Class<?> type = Class.forName("org.robolectric.shadows.RealBoundServices$ServiceRecord");
        if (record == null) {
            Constructor<?> make = type.getDeclaredConstructor(ComponentName.class);
            make.setAccessible(true);
            record = make.newInstance(component);
            Method create = type.getDeclaredMethod("create");
            create.setAccessible(true);
            create.invoke(record);
            records.put(component, record);
        }
        Field service = type.getDeclaredField("service");
        service.setAccessible(true);
        return (Service) service.get(record);
    }

    /** Destroys a service stopped by itself or by the app, once nothing binds it. */
    private boolean stopped() throws Exception {
        Intent stop = shadowOf(app).getNextStoppedService();
        Map<ComponentName, Object> records = records();
        for (Map.Entry<ComponentName, Object> e : records.entrySet()) {
            Field field = e.getValue().getClass().getDeclaredField("service");
            Field connections = e.getValue().getClass().getDeclaredField("connections");
            field.setAccessible(true);
            connections.setAccessible(true);
            Service s = (Service) field.get(e.getValue());
            boolean asked = stop != null && e.getKey().equals(stop.getComponent());
            if (s != null && (asked || shadowOf(s).isStoppedBySelf()) && ((java.util.Set<?>) connections.get(e.getValue())).isEmpty()) {
                records.remove(e.getKey());
                running.remove(e.getKey());
                s.onDestroy();
                return true;
            }
        }
        return stop != null;
    }

    /**
     * A screen of the system, not of the app: answered as a person allows it (permissions granted, Bluetooth
     * on, battery optimisation off, notification access given, the named file picked), the result to the caller.
     */
    private void answer(Intent intent, int requestCode, Activity caller) throws Exception {
        Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        String action = String.valueOf(asked.getAction());
        int code = Activity.RESULT_OK;
        Intent data = null;
        switch (action) {
            case PERMISSIONS:
                String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(app).grantPermissions(names);
                data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
                break;
            case BluetoothAdapter.ACTION_REQUEST_ENABLE:
                BluetoothAdapter.getDefaultAdapter().enable();
                app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF)
                        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
                break;
            case Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS:
                shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
                break;
            case Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS:
                listen();
                code = Activity.RESULT_CANCELED;
                break;
            case Intent.ACTION_PICK:
            case Intent.ACTION_GET_CONTENT:
            case Intent.ACTION_OPEN_DOCUMENT:
            case MediaStore.ACTION_IMAGE_CAPTURE:
                Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (picked == null) {
                    code = Activity.RESULT_CANCELED;
                } else if (out != null) {
                    try (InputStream in = Files.newInputStream(picked.toPath()); OutputStream to = app.getContentResolver().openOutputStream(out)) {
                        in.transferTo(to);
                    }
                } else {
                    data = new Intent().setData(Uri.fromFile(picked));
                }
                picked = null;
                break;
            default:
                code = Activity.RESULT_CANCELED;
        }
        System.out.println("== system screen " + action + (code == Activity.RESULT_OK ? " (allowed)" : " (back)"));
        if (caller == null || requestCode < 0) return;
        ActivityController<? extends Activity> c = stack.peek().controller;
        c.pause();
        shadowOf(caller).receiveResult(intent, code, data);
        c.resume();
    }

    /** The person gives the app notification access: the system binds its notification listener. */
    private void listen() throws Exception {
        Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(bind, 0);
        if (info == null) return;
        bind.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        app.bindService(bind, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        ((NotificationListenerService) service(bind.getComponent())).onListenerConnected();
    }
}
