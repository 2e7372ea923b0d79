package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import static cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DeviceJobsSupport.click;
import static cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DeviceJobsSupport.open;
import static cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DeviceJobsSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ble.entity.WeightScaleData;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.WeightEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.repository.BodyCompositionRepository;
import cn.zalvelio.www.ezonrunning.archmvvm.repository.WeightUploadItemsCallback;
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import com.app.sicbiaalg.BiaAlgInInfJClass;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Bfs;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import kotlin.jvm.internal.Ref;

import start.Host;
import stubserver.TestHost;
import watchsim.ScaleLink;
import watchsim.ScaleStandIn;

/**
 * The scale: the main screen's watch service connects the account's scale when it comes in range;
 * weighed from its settings page, the scale's reading is kept and uploaded, then the detail chart
 * and the history show it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// A sandbox of its own (the extra instrumented package names no class): the watch-process proxy's reply
// receiver is this test's application's, whatever an earlier test left.
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.archmvvm.ui.device.scale")
public class ScaleJobsTest {
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
        cn.zalvelio.www.database.DbTestSupport.freshDatabase(); // each test's weighings only
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        new Host(); // the system's part: a bound service is created on its first bind
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy(); // unbinds the watch service
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.bindRealServices"); // the host's binding ends with this test
        BleManagerProxy.getInstance().release(); // its receiver is this test's application's
    }

    private ScaleLink link;
    private ScaleDeviceSetActivity settings;

    /** The account's scale in range and connected, its page opened from the home page. */
    private void scalePage(String account) throws Exception {
        DeviceEntity scale = DeviceJobsSupport.userWithDevice(app, account, "C80F10000002", 100);
        link = ScaleLink.attach(new ScaleStandIn("EBFS_C80F10000002"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        for (TestHost.Wait wait = new TestHost.Wait(); !BleManagerProxy.getInstance().isConnected()
                && wait.on(); Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the watch service's search and connect
        }
        assertTrue(link.isConnected());
        Activity home = main.get();
        ScaleDeviceSetActivity.show(home, scale, new View(home), null);
        settings = open(ScaleDeviceSetActivity.class, shadowOf(home).getNextStartedActivity());
        until(() -> text(settings, R.id.tv_target_weight).endsWith("kg")); // its profile, then its last weighing looked up
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(app.getString(R.string.req_error), ShadowToast.getTextOfLatestToast()); // none weighed yet: no error
    }

    /** Weighs from the page's button: the weighing screen, closed with its result. */
    private WeighingActivity weigh(double kilograms) throws Exception {
        click(settings, R.id.btn_weight);
        ShadowActivity.IntentForResult weighing = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).getNextStartedActivity();
        WeighingActivity scaleScreen = open(WeighingActivity.class, weighing.intent);
        link.weigh(kilograms, 500);
        until(scaleScreen::isFinishing);
        shadowOf(settings).receiveResult(weighing.intent, Activity.RESULT_OK, shadowOf(scaleScreen).getResultIntent());
        return scaleScreen;
    }

    @Test
    public void twoReadingsInAMinuteAreKeptAndTheDetailsShowTheLast() throws Exception {
        scalePage("13700000012");
        weigh(72.5);
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // two seconds later, most likely the same minute
        }
        weigh(72.0);
        assertEquals(2, DaoManager.getWeightEntityDao().getAllWeights().size());
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // the detail pages each weighing opened
        }
        click(settings, R.id.ll_data_detail); // the page's details: the last reading
        DataDetailActivity chart = open(DataDetailActivity.class, shadowOf(settings).getNextStartedActivity());
        String last = DaoManager.getWeightEntityDao().getLatestWeight().getWeight();
        assertEquals(72.0, Double.parseDouble(last), 0.01);
        until(() -> text(chart, R.id.tv_detail_weight).equals(last + " kg"));
    }

    @Test
    public void weighShowsTheDetailAndTheHistory() throws Exception {
        scalePage("13700000011");
        WeighingActivity scaleScreen = weigh(72.5);

        ShadowActivity done = shadowOf(scaleScreen);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        WeightEntity kept = DaoManager.getWeightEntityDao().getLatestWeight();
        assertEquals("72.5", kept.getWeight());
        assertTrue(kept.getUpdateTime() > 0); // the server took it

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
        // the day on the scale's clock, which the app set when it connected
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), ((TextView) day.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("72.5", ((TextView) day.findViewById(R.id.tv_day_weight)).getText().toString());
    }

    @Test
    public void aDaysReadingsAllDeletedFromTheHistoryLeaveNoDay() throws Exception {
        scalePage("13700000014");
        weigh(72.5);
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // the detail page the weighing opened
        }
        click(settings, R.id.ll_weight_record);
        WeightRecordActivity history = open(WeightRecordActivity.class, shadowOf(settings).getNextStartedActivity());
        RecyclerView days = history.findViewById(R.id.rv_weight_record);
        until(() -> days.getAdapter().getItemCount() == 1);
        history.onRightClick(); // the title bar's Management: the manage mode
        shadowOf(Looper.getMainLooper()).idle();
        days.measure(0, 0);
        days.layout(0, 0, 1080, 1920);
        days.getChildAt(0).findViewById(R.id.cb_delete).performClick(); // the day's box: each of its readings
        click(history, R.id.tv_delete);
        until(() -> history.getViewModel().getFilteredWeightList().getValue() != null); // the server deleted them
        assertEquals(0, days.getAdapter().getItemCount());
    }

    @Test
    public void anUploadWhoseItemsAllFailedEndsInAnError() {
        Ref.ObjectRef<WeightEntity> entity = new Ref.ObjectRef<>();
        entity.element = new WeightEntity();
        Ref.ObjectRef<MutableLiveData<Resource<WeightEntity>>> result = new Ref.ObjectRef<>();
        result.element = new MutableLiveData<>(Resource.loading(null));
        new WeightUploadItemsCallback(entity, new BodyCompositionRepository(), new DeviceEntity(),
                new WeightScaleData(1, 24, 5, 1, 7, 30, 725, 500), app, result, new BiaAlgInInfJClass(), new Ref.ObjectRef<>())
                .onResult(0, "", Collections.singletonList(Bfs.BfsUploadResp.newBuilder().setErrMsg("busy").build()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Resource.Status.ERROR, result.element.getValue().getStatus());
    }

    @Test
    public void renamedOnItsPageTheScaleKeepsItsName() throws Exception {
        scalePage("13700000013");
        DeviceJobsSupport.endEnterTransition(settings); // the page takes its device as the transition ends
        click(settings, R.id.edit_name_parent);
        ShadowActivity.IntentForResult input = shadowOf(settings).getNextStartedActivityForResult();
        FragmentLoaderActivity page = open(FragmentLoaderActivity.class, input.intent);
        ((TextView) page.findViewById(R.id.et_input)).setText("Hall scale");
        page.getTitleTopBar().getRightTextView().performClick();
        shadowOf(settings).receiveResult(input.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        until(() -> text(settings, R.id.tv_watch_type).equals("Hall scale"));
        // the server's device list, kept as the home card reads it
        until(() -> "Hall scale".equals(DaoManager.getDeviceEntityDao().getDevices(CodeTokenSaver.getInstance().getUserId()).get(0).getName()));
    }

    @Test
    public void theScalesMenuOffersTheResetItsServerSettingsAllow() throws Exception {
        scalePage("13700000015");
        DeviceJobsSupport.endEnterTransition(settings); // the page takes its device as the transition ends
        until(() -> { // the title bar's More, opened until the server's settings (reset supported) have come
            click(settings, R.id.base_top_bar_right_text);
            android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView reset = menu.findViewById(R.id.tv_negative);
            menu.dismiss();
            return reset.getVisibility() == View.VISIBLE && app.getString(R.string.reset_dev).contentEquals(reset.getText());
        });
    }

    @Test
    public void weekAndMonthChartsAverageTheirOwnDays() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        WeightEntity today = new WeightEntity();
        today.setWeightTime(now);
        today.setWeight("72.0");
        WeightEntity tenDaysAgo = new WeightEntity();
        tenDaysAgo.setWeightTime(now - 10 * 86400L);
        tenDaysAgo.setWeight("70.0");
        DaoManager.getWeightEntityDao().saveWeights(java.util.Arrays.asList(today, tenDaysAgo));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DataDetailActivity.show(host, 0, today, 0f); // the day's chart first
        DataDetailActivity chart = open(DataDetailActivity.class, shadowOf(host).getNextStartedActivity());
        click(chart, R.id.tv_week_pick); // the last 7 days: today's weighing only
        until(() -> text(chart, R.id.tv_daily_ave).equals("72.0"));
        click(chart, R.id.tv_month_pick); // the last 30 days: both
        until(() -> text(chart, R.id.tv_daily_ave).equals("71.0"));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
