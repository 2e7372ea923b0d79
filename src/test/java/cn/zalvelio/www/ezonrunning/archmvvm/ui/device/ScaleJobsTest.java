package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import static cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DeviceJobsSupport.click;
import static cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DeviceJobsSupport.open;
import static cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DeviceJobsSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.util.WeightScaleUtils;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.WeightEntity;
import cn.zalvelio.www.ezonrunning.common.R;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.TestHost;

/** The scale: weigh from its settings page, the reading kept and uploaded, then the detail chart and the history. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// A sandbox of its own (the extra instrumented package names no class): the watch-process proxy's reply
// receiver is this test's application's, whatever an earlier test left.
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.archmvvm.ui.device.scale")
public class ScaleJobsTest {
    private Application app;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
    }

    @After
    public void tearDown() {
        BleManagerProxy.getInstance().release(); // its receiver is this test's application's
    }

    @Test
    public void weighShowsTheDetailAndTheHistory() throws Exception {
        DeviceEntity scale = DeviceJobsSupport.userWithDevice(app, "13700000011", "A1B2C3D4E5F6", 100);
        BleManagerProxy.getInstance().startBleService(); // as the splash does once an account has devices
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleDeviceSetActivity.show(home, scale, new View(home), null);
        ScaleDeviceSetActivity settings = open(ScaleDeviceSetActivity.class, shadowOf(home).getNextStartedActivity());

        click(settings, R.id.btn_weight);
        ShadowActivity.IntentForResult weighing = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).getNextStartedActivity();
        WeighingActivity scaleScreen = open(WeighingActivity.class, weighing.intent);
        // the scale's reading as it notifies it: serial, weight 72.5 kg (tenths), impedance 500, 2026-12-15 07:30
        byte[] reading = {1, (byte) 0xD5, 0x02, (byte) 0xF4, 0x01, 26, 12, 15, 7, 30};
        BroadcastSender.sendWeightAction(WeightScaleUtils.parseWeightData(reading));
        until(scaleScreen::isFinishing);

        ShadowActivity done = shadowOf(scaleScreen);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        WeightEntity kept = DaoManager.getWeightEntityDao2().getLatestWeight();
        assertEquals("72.5", kept.getWeight());
        assertTrue(kept.getUpdateTime() > 0); // the server took it

        shadowOf(settings).receiveResult(weighing.intent, Activity.RESULT_OK, done.getResultIntent());
        Intent detail = shadowOf(settings).getNextStartedActivity();
        DataDetailActivity chart = open(DataDetailActivity.class, detail);
        until(() -> text(chart, R.id.tv_daily_ave).equals("72.5")); // the day's chart: this weighing
        assertEquals("72.5 kg", text(chart, R.id.tv_detail_weight));

        click(settings, R.id.ll_weight_record);
        WeightRecordActivity history = open(WeightRecordActivity.class, shadowOf(settings).getNextStartedActivity());
        RecyclerView days = history.findViewById(R.id.rv_weight_record);
        until(() -> days.getAdapter().getItemCount() == 1);
        days.measure(0, 0);
        days.layout(0, 0, 1080, 1920);
        View day = days.getChildAt(0);
        assertEquals("2026-12-15", ((TextView) day.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("72.5", ((TextView) day.findViewById(R.id.tv_day_weight)).getText().toString());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
