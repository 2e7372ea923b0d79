package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.ui.DeviceDisplayActivity;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The watch settings page's option rows, from the app's start, through the watch screens' bound watch. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.archmvvm.ui.device.search") // a sandbox of its own, as WatchScreensTest's
public class WatchOptionSettingsTest {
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
    public void appAlertTurnedOnInTheNotificationsListReachesTheWatch() throws Exception {
        NewDeviceSetActivity settings = screens.settingsPage();
        WatchScreensTest.row(settings, Device.SettingCellType.SCT_Notification).performClick();
        DeviceDisplayActivity alerts = DeviceJobsSupport.open(DeviceDisplayActivity.class, shadowOf(settings).peekNextStartedActivityForResult().intent);
        ListView apps = alerts.findViewById(R.id.listview_settings);
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 1920);
        ((ViewGroup) apps.getChildAt(1)).getChildAt(0).performClick(); // WeChat's switch row
        screens.until(() -> screens.watch.getPushed(0x12) != null && pushed(0x12).getFirstValue() == 1); // the apps' alerts: WeChat on
    }

    private DeviceCommon.CommonSettingsPush pushed(int command) {
        try {
            return DeviceCommon.CommonSettingsPush.parseFrom(screens.watch.getPushed(command));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
