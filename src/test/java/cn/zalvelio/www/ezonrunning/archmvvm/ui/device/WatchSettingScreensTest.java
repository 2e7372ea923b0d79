/*
 * Checks more of a new watch's settings rows by reusing one WatchScreensTest object for its whole
 * environment: the settings page, the watch that records pushes, and the polling helper. Each test
 * opens the settings page and changes one row through the real screens. It then waits until the
 * watch has received a push under a given command number, parses those bytes as a protobuf message
 * and checks one field. The helper's watch is the state every assertion reads, so setUp and
 * tearDown must hand the helper's own start and stop through.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.ui.DeviceDisplayActivity;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The watch settings rows a new watch offers besides WatchScreensTest's (screens, options, health and reminders), from its settings page to the watch. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// A sandbox of its own, as WatchScreensTest's (the extra instrumented package names no class)
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.archmvvm.ui.device.screens")
public class WatchSettingScreensTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets a fresh helper; it is
     * not a subclass, so its lifecycle methods run only because the two methods below call them.
     */
    private final WatchScreensTest screens = new WatchScreensTest();

    @Before
    public void setUp() throws Exception {
        // Runs before any test calls settingsPage, which needs the environment this starts.
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    @Test
    public void pageTakenOffTheDisplayReachesTheWatch() throws Exception {
        NewDeviceSetActivity settings = screens.settingsPage();
        FragmentLoaderActivity display = WatchScreensTest.screenOf(settings, Device.SettingCellType.SCT_DeviceDisplay);
        RecyclerView pages = display.findViewById(R.id.recyclerView);
        // RecyclerView binds view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition finds no holder for position 10.
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 1920);
        // In PAUSED looper mode, work posted to the main thread runs only when the looper is
        // idled, so the bound rows are settled before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewHolderForAdapterPosition(10).itemView.performClick(); // weather off
        WatchScreensTest.save(settings, display);
        // getPushed returns null until the watch has received that command, so the poll ends on
        // the first push of it.
        screens.until(() -> screens.watch.getPushed(0x94) != null); // the pages the watch shows, in order
        // parseFrom throws if the bytes are not a valid message, which fails the test.
        DeviceCommon.CommonSettingsPush shown = DeviceCommon.CommonSettingsPush.parseFrom(screens.watch.getPushed(0x94));
        assertEquals("0;1;2;3;4;5,8,9,10,12;7", shown.getFirstText()); // the sport page with its four sports
    }

    @Test
    public void appAlertTurnedOnInTheNotificationsListReachesTheWatch() throws Exception {
        NewDeviceSetActivity settings = screens.settingsPage();
        WatchScreensTest.row(settings, Device.SettingCellType.SCT_Notification).performClick();
        // peek leaves the started intent in the queue and only reads it to launch the screen.
        DeviceDisplayActivity alerts = DeviceJobsSupport.open(DeviceDisplayActivity.class, shadowOf(settings).peekNextStartedActivityForResult().intent);
        ListView apps = alerts.findViewById(R.id.listview_settings);
        // The list has no child views until it is measured and laid out, so getChildAt would
        // return null.
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 1920);
        ((ViewGroup) apps.getChildAt(1)).getChildAt(0).performClick(); // WeChat's switch row
        // Both parts are checked because a push under this command may already hold 0; the poll
        // goes on until it holds 1.
        screens.until(() -> screens.watch.getPushed(0x12) != null && pushed(0x12).getFirstValue() == 1); // the apps' alerts: WeChat on
    }

    @Test
    public void reminderSwitchesReachTheWatch() throws Exception {
        // Granted before the page is built, so turning the switch on finds them already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG); // allowed before, when the app asked
        NewDeviceSetActivity settings = screens.settingsPage();
        WatchScreensTest.row(settings, Device.SettingCellType.SCT_CallReminder).setSwitch(true); // the call reminder on
        screens.until(() -> screens.watch.getPushed(0x92) != null);
        assertTrue(Settings.SwitchSettingPush.parseFrom(screens.watch.getPushed(0x92)).getIsOpen());
        WatchScreensTest.row(settings, Device.SettingCellType.SCT_DeviceLostReminder).setSwitch(true); // the disconnect reminder on
        screens.until(() -> screens.watch.getPushed(0xF1) != null); // the legacy "AM" command, kept by the stand-in
        assertTrue(DeviceCommon.CommonSettingsPush.parseFrom(screens.watch.getPushed(0xF1)).getOpen());
    }

    @Test
    public void altitudeSavedOnItsScreenReachesTheWatch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION); // the screen asks for them when it opens
        NewDeviceSetActivity settings = screens.settingsPage();
        FragmentLoaderActivity screen = WatchScreensTest.screenOf(settings, Device.SettingCellType.SCT_Setting_Elevations);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.et_input1).performClick(); // its wheel, from -400 m
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.first)).setCurrentItem(520); // 120 m
        wheel.findViewById(R.id.btn_submit).performClick();
        WatchScreensTest.save(settings, screen);
        screens.until(() -> screens.watch.getPushed(0xF2) != null); // the legacy altitude command, after the watch query
        assertEquals(120, DeviceCommon.CommonSettingsPush.parseFrom(screens.watch.getPushed(0xF2)).getFirstValue());
    }

    /**
     * Wraps the checked parse exception in an AssertionError, so the poll's lambda can call it and
     * a bad parse still fails the test.
     */
    private DeviceCommon.CommonSettingsPush pushed(int command) {
        try {
            return DeviceCommon.CommonSettingsPush.parseFrom(screens.watch.getPushed(command));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
