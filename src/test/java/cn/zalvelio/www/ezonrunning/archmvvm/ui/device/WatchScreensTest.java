package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom.CustomDeviceDialStyleActivity;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.dialog.ProgressDialog;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.ezonrunning.ui.SearchDeviceActivity;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.NumberProgressBar;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.entity.DeviceVersionInfo;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import start.Host;
import stubserver.TestHost;
import watchsim.WatchLink;
import watchsim.WatchStandIn;

/** The watch's screens, from the app's start, with the watch stand-in on the other end of the radio. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// A sandbox of its own (the extra instrumented package names no class): the watch process's scanner and
// manager start fresh, as on a phone where this is the first search.
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.archmvvm.ui.device.search")
public class WatchScreensTest {
    private static final AtomicInteger accounts = new AtomicInteger(300);
    final WatchStandIn watch = new WatchStandIn("E2_0A1B2C");
    private final BleManagerProxy proxy = BleManagerProxy.getInstance();
    private Application app;
    private WatchLink link;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        for (java.util.List<?> chain : DeviceJobsSupport.dataSyncChains()) {
            chain.clear(); // a new process: the app's data task chains start empty
        }
        app = TestHost.start();
        DbTestSupport.freshDatabase();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        link = WatchLink.attach(watch);
        new Host(); // the system's part: a bound service is created on its first bind
    }

    @After
    public void tearDown() throws Exception {
        try {
            until(() -> !DataSyncer.getInstance().isSyncing()); // the app's own sync after a connect ends first
            until(DeviceJobsSupport::dataSyncIdle); // and the uploads after it
            // and its end reaches the app while the watch service runs: after it, the end would build a new BLE
            // manager that outlives the test, scans on and connects the next test's watch a second time
            DeviceJobsSupport.quietLooper();
        } finally { // and the test ends so, its waits met or not: the next one starts as on a phone
            try {
                if (main != null) {
                    main.pause().stop().destroy(); // unbinds the watch service
                }
                DeviceJobsSupport.quietLooper();
            } finally {
                System.clearProperty("robolectric.bindRealServices"); // the host's binding ends with this test
                proxy.release();
                if (requests != null) {
                    requests.destroy();
                }
            }
        }
    }

    private ServiceController<com.zalvelio.sportwatch.ble.RequestService> requests;
    private int starts;

    /** The system's part: a service the app starts (the watch process's request service) runs. */
    private void runStartedServices() {
        android.content.Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(com.zalvelio.sportwatch.ble.RequestService.class.getName())) {
                if (requests == null) {
                    requests = Robolectric.buildService(com.zalvelio.sportwatch.ble.RequestService.class, started).create();
                }
                requests.withIntent(started).startCommand(0, ++starts);
            }
        }
    }

    void until(BooleanSupplier done) throws InterruptedException {
        // The looper's clock goes about twice as fast as the watch process's own threads wait.
        for (TestHost.Wait wait = new TestHost.Wait(); !done.getAsBoolean() && wait.on(); ) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static MessageDialog bindDialog() {
        MessageDialog found = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MessageDialog && dialog.isShowing()) {
                found = (MessageDialog) dialog;
            }
        }
        return found;
    }

    @Test
    public void findAndBindAWatch() throws Exception {
        DeviceJobsSupport.signedUp(app, "1390000" + accounts.incrementAndGet());
        main = Robolectric.buildActivity(MainActivity.class).setup(); // binds the watch service
        DeviceJobsSupport.click(main.get(), R.id.tvAddDevice); // the home page's "add a device"
        SearchDeviceActivity search = DeviceJobsSupport.open(SearchDeviceActivity.class, shadowOf(main.get()).getNextStartedActivity());
        ViewGroup tipsBar = search.findViewById(R.id.ll_tips); // it opens the Bluetooth guide: its words read on the bar
        TextView tips = (TextView) tipsBar.getChildAt(0);
        assertTrue(tips.getText() + " reads on the bar", tips.length() > 0 && ColorUtils.calculateContrast(tips.getCurrentTextColor(),
                ((GradientDrawable) tipsBar.getBackground()).getColor().getDefaultColor()) >= 4.5);
        RecyclerView list = search.findViewById(R.id.recycleview);
        until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        until(() -> bindDialog() != null);
        MessageDialog bind = bindDialog();
        ((EditText) bind.findViewById(R.id.et_text)).setText("0A1B2C"); // the id the watch shows
        bind.findViewById(R.id.tv_ok).performClick();
        until(() -> DevicesManager.getInstance().hasDevice("0A1B2C", "E2"));
        until(search::isFinishing); // bound: the search screen closes
        assertEquals(5, UserCacheManager.getInstance().findDeviceByUuidAndType("0A1B2C", "E2").getType_id());
        assertTrue(proxy.isConnected());
    }

    /** The watch found, bound and connected as above, and its settings page opened from the home page. */
    NewDeviceSetActivity settingsPage() throws Exception {
        findAndBindAWatch();
        Activity home = main.get();
        NewDeviceSetActivity.show(home, DevicesManager.getInstance().getDevices().get(0), new View(home), null);
        NewDeviceSetActivity settings = DeviceJobsSupport.open(NewDeviceSetActivity.class, shadowOf(home).getNextStartedActivity());
        DeviceJobsSupport.endEnterTransition(settings);
        return settings;
    }

    /** The row of a setting on the page, laid out. */
    static LineItemView row(NewDeviceSetActivity settings, Device.SettingCellType type) throws Exception {
        RecyclerView rows = settings.findViewById(R.id.rvDeviceSet);
        DeviceJobsSupport.until(() -> rows.getAdapter().getItemCount() == 43);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(settings.viewModel.indexOfSetting(type)).itemView.findViewById(R.id.livItemRecycleDeviceSet);
    }

    /** Taps a setting's row: the screen it opens, started. */
    static FragmentLoaderActivity screenOf(NewDeviceSetActivity settings, Device.SettingCellType type) throws Exception {
        row(settings, type).performClick();
        return DeviceJobsSupport.open(FragmentLoaderActivity.class, shadowOf(settings).peekNextStartedActivityForResult().intent);
    }

    /** The screen's save (its title bar's right word), its result handed back to the page. */
    static void save(NewDeviceSetActivity settings, FragmentLoaderActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.base_top_bar_right_text).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void settingChangedOnItsScreenReachesTheWatch() throws Exception {
        NewDeviceSetActivity settings = settingsPage();
        FragmentLoaderActivity screen = screenOf(settings, Device.SettingCellType.SCT_AutoPageTurning);
        RecyclerView choices = screen.findViewById(R.id.recyclerView);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        choices.findViewHolderForAdapterPosition(3).itemView.performClick(); // auto paging: 6 s
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        until(() -> watch.getPushed(0x80) != null); // the watch's auto-paging command
        assertEquals(6, DeviceCommon.CommonSettingsPush.parseFrom(watch.getPushed(0x80)).getFirstValue());
    }

    @Test
    public void timeAdjustedOnItsScreenReachesTheWatch() throws Exception {
        NewDeviceSetActivity settings = settingsPage();
        FragmentLoaderActivity screen = screenOf(settings, Device.SettingCellType.SCT_Adjusting_Time);
        String shown = ((android.widget.TextView) screen.findViewById(R.id.tv_date_picker)).getText().toString();
        save(settings, screen);
        int minute = Integer.parseInt(shown.substring(0, 2)) * 60 + Integer.parseInt(shown.substring(3, 5));
        until(() -> watch.getPushed(0xF0) != null && pushed(0xF0).getFirstValue() * 60 + pushed(0xF0).getSecondValue() == minute); // the time set by hand
    }

    @Test
    public void brightnessSliderHidesWithAutoOn() throws Exception {
        FragmentLoaderActivity screen = screenOf(settingsPage(), Device.SettingCellType.SCT_Screen_Brightness_Zone);
        shadowOf(Looper.getMainLooper()).idle();
        View slider = screen.findViewById(R.id.seekBar);
        assertTrue(slider.isShown()); // a new watch's auto brightness is off: the level can be set
        ((LineItemView) screen.findViewById(R.id.livAutoChange)).setSwitch(true); // its row's switch turned on
        assertFalse(slider.isShown());
    }

    private DeviceCommon.CommonSettingsPush pushed(int command) {
        try {
            return DeviceCommon.CommonSettingsPush.parseFrom(watch.getPushed(command));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void screensAndSwitchesReachTheWatch() throws Exception {
        NewDeviceSetActivity settings = settingsPage();
        FragmentLoaderActivity monitor = screenOf(settings, Device.SettingCellType.SCT_HRMonitor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the wheel comes to the kept 10 min
        ((WheelView) monitor.findViewById(R.id.wv_w)).setCurrentItem(9, true); // and is turned to 12 min
        save(settings, monitor);
        until(() -> watch.getPushed(0x87) != null && pushed(0x87).getFirstValue() == 720); // the monitor's switch and interval
        RecyclerView rows = settings.findViewById(R.id.rvDeviceSet);
        int at = settings.viewModel.indexOfSetting(Device.SettingCellType.SCT_HRMonitor);
        until(() -> { // and its row the interval saved, once the page has its settings again
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder shown = rows.findViewHolderForAdapterPosition(at);
            return shown != null && shows(shown.itemView, "12 min");
        });
        save(settings, screenOf(settings, Device.SettingCellType.SCT_SportPageSetting));
        until(() -> watch.getPushed(0x97) != null); // the sport pages' layout
        row(settings, Device.SettingCellType.SCT_HandOnScreenSwitch).setSwitch(false); // raise to wake off
        until(() -> watch.getPushed(0x85) != null && !pushed(0x85).getOpen());
        row(settings, Device.SettingCellType.SCT_SedentaryReminder).setSwitch(true); // the sedentary reminder on
        until(() -> watch.getPushed(0x89) != null && pushed(0x89).getOpen());
    }

    /** Whether the view, or one in it, shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The dial style list opened from the settings page, its four faces laid out. */
    private FragmentLoaderActivity dialStyles() throws Exception {
        NewDeviceSetActivity settings = settingsPage();
        while (shadowOf(settings).getNextStartedActivity() != null) { // the page's own asks (its permissions) first
        }
        row(settings, Device.SettingCellType.SCT_DialStyle).performClick(); // the list opens once the watch's firmware is read
        until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        FragmentLoaderActivity faces = DeviceJobsSupport.open(FragmentLoaderActivity.class, shadowOf(settings).getNextStartedActivity());
        until(() -> faces.findViewById(R.id.rv_dials) != null);
        RecyclerView list = faces.findViewById(R.id.rv_dials);
        until(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return faces;
    }

    @Test
    public void dialPickedIsTickedAtOnce() throws Exception {
        RecyclerView list = dialStyles().findViewById(R.id.rv_dials);
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // Digital
        until(() -> {
            list.layout(0, 0, 1080, 1920);
            android.app.Dialog top = ShadowDialog.getLatestDialog();
            return list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_dial_selected).getVisibility() == View.VISIBLE
                    && (top == null || !top.isShowing()); // ticked, and no loading left over the list
        });
    }

    @Test
    public void customFaceIsSentAndOpensAsSaved() throws Exception {
        FragmentLoaderActivity faces = dialStyles();
        RecyclerView list = faces.findViewById(R.id.rv_dials);
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // Custom: its editor
        android.content.Intent edit = shadowOf(faces).getNextStartedActivity();
        String pack = ((DeviceVersionInfo) edit.getParcelableExtra("DeviceVersion")).getDeviceVersionResDir();
        until(() -> new java.io.File(pack, "config.json").exists()); // the server's pack, unpacked
        CustomDeviceDialStyleActivity editor = DeviceJobsSupport.open(CustomDeviceDialStyleActivity.class, edit);
        RecyclerView colours = editor.findViewById(R.id.recyclerViewColor);
        colours.measure(0, 0);
        colours.layout(0, 0, 1080, 200);
        colours.findViewHolderForAdapterPosition(1).itemView.performClick(); // the second background colour
        for (int step = 0; step < 3; step++) { // Next to the time, Next to the widgets, Sync: the preview
            DeviceJobsSupport.click(editor, R.id.base_top_bar_right_text);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sync).performClick();
        until(() -> watch.getFile("config.cfg") != null && editor.isFinishing()); // sent to the watch, kept by the server
        until(() -> {
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_dial_selected).getVisibility() == View.VISIBLE;
        });
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // opened again, with the config kept
        String config = shadowOf(faces).getNextStartedActivity().getStringExtra("ConfigJson");
        assertTrue(config, config.contains("\"bg_name\":\"bg_maroon.png\""));
    }

    @Test
    public void firmwareUpdateIsSentToTheWatch() throws Exception {
        NewDeviceSetActivity settings = settingsPage();
        row(settings, Device.SettingCellType.SCT_None).performClick(); // the update row: the watch's V1.0 against the offered V2.0
        until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> watch.getFile("otaE2_V2.0.bin") != null); // the server's ota/5.bin, unzipped, its firmware file sent
        // its progress dialog closed, as its Complete does: the file transfer's receiver goes with it (left, the next
        // transfer in this process, the custom face's, would find it registered on this test's application)
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The update's progress dialog shows the progress and the message it is given. */
    @Test
    public void progressDialogShowsProgressAndMessage() throws Exception {
        ProgressDialog dialog = new ProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        dialog.setProgress(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, ((NumberProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
        dialog.setMessage("Uploading 40%");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Uploading 40%", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.dismiss();
    }

    @Test
    public void watchIsUnboundFromItsSettingsPage() throws Exception {
        NewDeviceSetActivity settings = settingsPage();
        DeviceJobsSupport.click(settings, R.id.base_top_bar_right_image); // the title bar's menu
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_normal).performClick(); // remove the binding
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick(); // and confirm it
        until(() -> !DevicesManager.getInstance().hasDevice("0A1B2C", "E2"));
        until(settings::isFinishing);
    }
}
