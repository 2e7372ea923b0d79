package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The watch settings screens a new watch offers besides WatchScreensTest's, from its settings page to the watch. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// A sandbox of its own, as WatchScreensTest's (the extra instrumented package names no class)
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.archmvvm.ui.device.screens")
public class WatchSettingScreensTest {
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
    public void pageTakenOffTheDisplayReachesTheWatch() throws Exception {
        NewDeviceSetActivity settings = screens.settingsPage();
        FragmentLoaderActivity display = WatchScreensTest.screenOf(settings, Device.SettingCellType.SCT_DeviceDisplay);
        RecyclerView pages = display.findViewById(R.id.recyclerView);
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewHolderForAdapterPosition(10).itemView.performClick(); // weather off
        WatchScreensTest.save(settings, display);
        screens.until(() -> screens.watch.getPushed(0x94) != null); // the pages the watch shows, in order
        DeviceCommon.CommonSettingsPush shown = DeviceCommon.CommonSettingsPush.parseFrom(screens.watch.getPushed(0x94));
        assertEquals("0;1;2;3;4;5,8,9,10,12;7", shown.getFirstText()); // the sport page with its four sports
    }
}
