package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import cn.zalvelio.www.ezonrunning.common.R;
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

/** The watch's health and reminder rows, from its settings page to what the watch holds (WatchScreensTest's start). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.archmvvm.ui.device.search")
public class WatchHealthSettingsTest {
    private final WatchScreensTest screens = new WatchScreensTest();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    @Test
    public void reminderSwitchesReachTheWatch() throws Exception {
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
}
