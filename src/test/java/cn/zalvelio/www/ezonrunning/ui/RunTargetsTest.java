/*
 * Checks that run targets picked in the UI are kept. The daily distance target goes from
 * TargetSetActivity through a wheel picker and is then read back from the server's user info. The
 * cadence target of the training page is read back through SPUtils. The interval-timer screen must
 * return the edited setting cell as its result. Before each test TestHost is started and a new
 * account signed up, and after it the watch manager is ended. Activities started for a result are
 * built by hand from the recorded intent, and their result is passed back with receiveResult.
 */
package cn.zalvelio.www.ezonrunning.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.http.EzonHttpApi;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.SPUtils;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestHost;

/** Run targets and the interval run settings: what the user picks is kept. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RunTargetsTest {
    /**
     * Counts sign-ups so each test registers a different number. The first call formats 1 as
     * "0001", giving 13500000001; the next gives 13500000002.
     */
    private static int accounts;
    private Application app;

    @Before
    public void signIn() throws Exception {
        app = TestHost.start();
        TestHost.signUp(app, "1350000" + String.format("%04d", ++accounts));
    }

    @After
    public void endWatchManager() throws Exception {
        TestHost.endWatchManager(); // sending the target to the watch brought the watch manager up
    }

    /**
     * Idles the main looper every 10 ms until the condition holds or TestHost.Wait's on() returns
     * false. The condition is read once more for the assertion, so a timeout fails with "timed
     * out".
     */
    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        for (TestHost.Wait wait = new TestHost.Wait(); !condition.get() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.get());
    }

    /** The distance target is picked on the wheel, saved on the server and shown. */
    @Test
    public void dailyTargetIsSavedOnTheServer() throws Exception {
        TargetSetActivity targets = Robolectric.buildActivity(TargetSetActivity.class).setup().get();
        LineItemView distance = targets.findViewById(R.id.lineview_target_distance);
        distance.performClick();
        // The row click only records a start-for-result. The picker is then built from that
        // recorded intent, which is also the key when the result is handed back below.
        ShadowActivity.IntentForResult pick = shadowOf(targets).getNextStartedActivityForResult();
        FragmentLoaderActivity picker = Robolectric.buildActivity(FragmentLoaderActivity.class, pick.intent).setup().get();
        // Advances the paused looper by 200 ms, so posts delayed by up to that long run before the
        // wheel is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((WheelView) picker.findViewById(R.id.wv_w)).setCurrentItem(9, true); // 500 + 9 * 500
        // The picker label shows kilometres ("5.0km"), while the target row later shows the same
        // value in metres ("5000").
        assertEquals("5.0km", ((TextView) picker.findViewById(R.id.tv_target)).getText().toString());
        // The title bar's right text confirms the pick, and the picker must then be finishing.
        picker.getTitleTopBar().getRightTextView().performClick();
        assertTrue(picker.isFinishing());

        // Hands the picker's result code and intent back to TargetSetActivity, as a return from
        // the picker would.
        shadowOf(targets).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The row text is awaited rather than asserted at once, because it may change only after
        // looper work runs.
        waitFor(() -> "5000".equals(distance.getLineRightText()));
        AtomicReference<User.GetUserInfoResponse> kept = new AtomicReference<>();
        // Reads the user back from the server, so the assertion covers what was stored and not
        // just what the screen shows.
        EzonHttpApi.getUserInfo(app, (c, m, user) -> kept.set(user));
        waitFor(() -> kept.get() != null);
        assertEquals(5000, kept.get().getSettings().getTargetDistance());
    }

    /** The cadence target of a training run is picked and kept for the next run. */
    @Test
    public void cadenceTargetIsKept() throws Exception {
        // A bare Activity serves only as the starter for the training page.
        Activity run = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle type = new android.os.Bundle();
        type.putInt("type", 1); // as the run tab's cadence target does
        // Records a start of FragmentLoaderActivity for this fragment key and bundle. The next
        // line builds the page from that recorded intent.
        FragmentLoaderActivity.show(run, "FRAGMENT_HR_STEP_TRAINING_SPEAK", type);
        FragmentLoaderActivity page = Robolectric.buildActivity(FragmentLoaderActivity.class,
                shadowOf(run).getNextStartedActivity()).setup().get();
        TextView cadence = page.findViewById(R.id.et_input1);
        // 180 is both the value shown at first and the fallback passed to readSP below.
        assertEquals("180", cadence.getText().toString());
        cadence.performClick();
        // The click opens a wheel dialog, which is reached as the latest dialog shown.
        android.app.Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.first)).setCurrentItem(4, true); // 140 + 4 * 5
        wheel.findViewById(R.id.btn_submit).performClick();
        // The field shows the picked 160 at once. The stored value is checked only after the title
        // bar's right action runs.
        assertEquals("160", cadence.getText().toString());
        page.getTitleTopBar().getRightTextView().performClick();
        assertEquals(160, SPUtils.readSP("SPEAK_TRANING_MODE_STEP", 180));
    }

    /** The watch's interval timer: a lap is added and the prompt turned off; the screen hands back the whole setting. */
    @Test
    public void intervalSettingsComeBack() {
        // The input timer has the prompt on, a repeat count of 3 and one lap with index 1 and time
        // 240.
        Device.EzonIntervalTimer timer = Device.EzonIntervalTimer.newBuilder().setIsOpenPrompt(true).setRepeatedCount(3)
                .addIntervalTimerLapInfo(Device.EzonIntervalTimerLapSetting.newBuilder().setIntervalTimerLapIndex(1).setIntervalTimerLapTime(240))
                .build();
        // Wraps the timer in a setting cell with type value 22. That same value is passed to
        // start() as the type.
        Device.SettingCell cell = Device.SettingCell.newBuilder().setTypeValue(22)
                .setValue(Device.SettingCellValue.newBuilder().setEzonIntervalTimerInfo(timer)).build();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // start() records a start-for-result, and IntervalRunSetActivity is then built from the
        // recorded intent.
        IntervalRunSetActivity.start(settings, cell, cell.getTypeValue());
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        IntervalRunSetActivity interval = Robolectric.buildActivity(IntervalRunSetActivity.class, started.intent).setup().get();
        // Adds a lap, then toggles the prompt row. onRightClick then sets the result.
        interval.findViewById(R.id.interval_add).performClick();
        interval.findViewById(R.id.lineview_prompt).performClick();
        interval.onRightClick();

        assertEquals(Activity.RESULT_OK, shadowOf(interval).getResultCode());
        Device.EzonIntervalTimer kept = ((Device.SettingCell) shadowOf(interval).getResultIntent()
                .getSerializableExtra("RESULT_CELL")).getValue().getEzonIntervalTimerInfo();
        // After the add there are two laps. The one at list position 1 has time 300, and the
        // repeat count of 3 is carried over.
        assertEquals(2, kept.getIntervalTimerLapInfoCount());
        assertEquals(300, kept.getIntervalTimerLapInfo(1).getIntervalTimerLapTime());
        assertEquals(3, kept.getRepeatedCount());
        // The click on the prompt row turned the prompt from true to false.
        assertEquals(false, kept.getIsOpenPrompt());
    }
}
