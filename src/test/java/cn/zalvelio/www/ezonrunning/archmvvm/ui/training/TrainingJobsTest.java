/*
 * Runs the training-plan screens end to end against the HTTP server that TestHost starts. The main
 * looper is paused, so the test must pump it itself. Each test signs up a new account before it
 * runs. A screen action records an intent, next pumps the looper until that intent appears, and
 * open builds the activity it names. startPlan and openCurrentPlan put plan 4 on the server first,
 * so the router goes straight to that plan's detail instead of the full plan list. current() reads
 * the server's plan state back for the assertions.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ble.BleActionConstants;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import cn.zalvelio.www.http.EzonHttpApi;
import com.zalvelio.protocbuf.entity.Trainingplan;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestHost;

/** Training-plan jobs from the plan router screen on, against the stand-in server's plans. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrainingJobsTest {
    /**
     * Static because JUnit creates a new instance for each test; only a static counter carries the
     * count from one test to the next.
     */
    private static int accounts;
    private Application app;

    @Before
    public void start() throws Exception {
        app = TestHost.start(); // its server offers the plans of its files folder (stubs/server/files/training)
        // The incremented counter gives each sign-up in a run its own four-digit suffix, for
        // example 0001 and then 0002, so each test starts with an account of its own.
        TestHost.signUp(app, "1371000" + String.format("%04d", ++accounts));
    }

    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        // Polls until the condition holds or wait.on() returns false. Each pass idles the main
        // looper so that server answers posted to it can run, then sleeps 10 ms so background
        // threads can make progress.
        for (TestHost.Wait wait = new TestHost.Wait(); !condition.get() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks the condition once more, so a poll that ran out fails with "timed out" instead of
        // going on silently.
        assertTrue("timed out", condition.get());
    }

    /** Runs the main looper until the activity starts another one, and returns its intent. */
    private Intent next(Activity from) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent from the shadow's queue. Once one is stored,
        // the first operand short-circuits, so later polls take no second intent. compareAndSet
        // keeps the first non-null intent found.
        waitFor(() -> started.get() != null || started.compareAndSet(null, shadowOf(from).getNextStartedActivity()) && started.get() != null);
        return started.get();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views and initial
        // loads exist when the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // The dialog's click handlers may post work, so the looper is idled before the next dialog
        // or screen is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Trainingplan.UserTrainingPlanCurrentResponse current() throws InterruptedException {
        AtomicReference<Trainingplan.UserTrainingPlanCurrentResponse> got = new AtomicReference<>();
        // The callback's third argument is the decoded response. If the server sends back no body,
        // waitFor times out.
        EzonHttpApi.INSTANCE.getCurrentTrainingPlan(app, (c, m, d) -> got.set(d));
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /** With no plan running the router opens all plans; a plan is picked there and started today. */
    @Test
    public void listAllPlansAndStartOne() throws Exception {
        // With no plan running on the new account, the router is expected to start
        // AllTrainingActivity.
        Activity router = Robolectric.buildActivity(TrainingDirectActivity.class).setup().get();
        Intent all = next(router);
        assertEquals(AllTrainingActivity.class.getName(), all.getComponent().getClassName());
        AllTrainingActivity list = open(AllTrainingActivity.class, all);
        RecyclerView plans = list.findViewById(R.id.recycleview);
        // The plan list fills in from an asynchronous server call, so the test waits for rows
        // before it lays them out.
        waitFor(() -> plans.getAdapter().getItemCount() > 0);
        // Without measure and layout, getChildAt(0) would return null.
        plans.measure(0, 0);
        plans.layout(0, 0, 1000, 2000);
        View row = plans.getChildAt(0);
        assertEquals("Marathon base week", ((TextView) row.findViewById(R.id.tv_training_name)).getText().toString());

        row.performClick();
        TrainingDetailActivity detail = open(TrainingDetailActivity.class, next(list));
        RecyclerView weeks = detail.findViewById(R.id.rv_training_detail);
        waitFor(() -> weeks.getAdapter().getItemCount() > 0);
        detail.findViewById(R.id.tv_choose_plan).performClick();
        // The latest dialog is the join dialog that the choose button opened, and tv_ok confirms
        // the join.
        click(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        // The view model posts the select result only once the server answers, so the plan state
        // is read after that.
        waitFor(() -> detail.trainingViewModel.getSelectResultLiveData().getValue() != null);
        Trainingplan.UserTrainingPlanCurrent started = current().getUserTrainingPlanCurrent();
        // The plan chosen from the first row is plan 4, which has four missions.
        assertEquals(4, started.getUserTrainingPlanInfo().getTrainPlan().getId());
        assertEquals(4, started.getUserTrainingMissionListCount());
    }

    /** The join dialog (its title, days, Cancel and OK) draws its words on an opaque panel of its own, in a colour that reads on it. */
    @Test
    public void joinDialogWordsReadOnItsPanel() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity serves as the launcher, and the detail screen opens plan 4 directly
        // without passing through the router.
        TrainingDetailActivity.Companion.showTrainingMissionList(list, Trainingplan.TrainingPlan.newBuilder().setId(4).build(), false);
        TrainingDetailActivity detail = open(TrainingDetailActivity.class, next(list));
        detail.findViewById(R.id.tv_choose_plan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cast expects the dialog window's decor background to be a ColorDrawable; any other
        // drawable fails the test with a ClassCastException.
        int panel = ((ColorDrawable) dialog.getWindow().getDecorView().getBackground()).getColor();
        assertEquals("its panel is opaque", 255, Color.alpha(panel));
        for (int id : new int[] {R.id.tv_title, R.id.rb_first, R.id.tv_cancel, R.id.tv_ok}) {
            TextView words = dialog.findViewById(id);
            // 4.5:1 is the WCAG minimum contrast ratio for normal-size text. Each of the four text
            // views is measured against the panel colour.
            assertTrue(words.getText() + " reads on its panel", ColorUtils.calculateContrast(words.getCurrentTextColor(), panel) >= 4.5);
        }
    }

    /** Starts plan 4 (the marathon tab's) today on the server, as the detail screen's choose button does. */
    private void startPlan() throws InterruptedException {
        AtomicReference<Object> done = new AtomicReference<>();
        // Stores the callback's first argument, so waitFor returns as soon as any answer arrives,
        // whatever that answer says.
        EzonHttpApi.INSTANCE.selectTrainingPlan(app, 4, Trainingplan.TrainingPlanStartDate.today, false, (c, m, d) -> done.set(c));
        waitFor(() -> done.get() != null);
    }

    /** The router, with a plan running, opens that plan's detail. */
    private TrainingDetailActivity openCurrentPlan() throws Exception {
        // The plan must already be running before the router is built, because the router picks
        // its target from the current plan.
        startPlan();
        Activity router = Robolectric.buildActivity(TrainingDirectActivity.class).setup().get();
        Intent detail = next(router);
        assertEquals(TrainingDetailActivity.class.getName(), detail.getComponent().getClassName());
        return open(TrainingDetailActivity.class, detail);
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        // A 1000x2000 frame gives the rows a real size, so children exist and their widths can be
        // checked.
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The running plan's detail shows its week; once closed, the list's right button opens the history, which lists it and opens its detail. */
    @Test
    public void seeDetailAndHistory() throws Exception {
        TrainingDetailActivity detail = openCurrentPlan();
        RecyclerView weeks = detail.findViewById(R.id.rv_training_detail);
        // Two adapter items, the week's title row and its days row, mean the plan has exactly one
        // week.
        waitFor(() -> weeks.getAdapter().getItemCount() == 2); // one week: its title row and its days
        assertEquals("0%", ((TextView) detail.findViewById(R.id.tv_complete_pct)).getText().toString());
        // Child 1 is the days row that follows the title row.
        android.view.ViewGroup days = laidOut(detail, R.id.rv_training_detail).getChildAt(1).findViewById(R.id.item_training_test);
        assertTrue(days.getWidth() > 0); // the week's progress circles leave its days room
        // The first day's view opens that day's mission detail.
        days.getChildAt(0).performClick();
        Activity mission = open(TrainingMissionDetailActivity.class, next(detail));
        // The date on the mission page must equal the missionDate of the server's first mission.
        assertEquals(current().getUserTrainingPlanCurrent().getUserTrainingMissionList(0).getMissionDate(),
                ((TextView) mission.findViewById(R.id.tv_mission_date)).getText().toString());

        AtomicReference<Object> closed = new AtomicReference<>();
        // Closing uses the user's plan instance id, not the catalogue plan id 4.
        EzonHttpApi.INSTANCE.closeTrainingPlan(app, current().getUserTrainingPlanCurrent().getUserTrainingPlanInfo()
                .getTrainPlan().getUserTrainingPlanId(), (c, m, d) -> closed.set(c));
        waitFor(() -> closed.get() != null);
        // With the plan closed, the router is expected to open the all-plans list again.
        AllTrainingActivity list = open(AllTrainingActivity.class, next(Robolectric.buildActivity(TrainingDirectActivity.class).setup().get()));
        View historyButton = list.findViewById(R.id.base_top_bar_right_image);
        assertEquals(View.VISIBLE, historyButton.getVisibility());
        historyButton.performClick();
        TrainingHistoryActivity history = open(TrainingHistoryActivity.class, next(list));
        RecyclerView plans = history.findViewById(R.id.recycleview_training_history);
        // The closed plan should be the only entry in the history.
        waitFor(() -> plans.getAdapter().getItemCount() == 1);
        View row = laidOut(history, R.id.recycleview_training_history).getChildAt(0);
        assertEquals("Marathon base week", ((TextView) row.findViewById(R.id.tv_training_name)).getText().toString());
        row.performClick();
        TrainingDetailActivity past = open(TrainingDetailActivity.class, next(history));
        RecyclerView pastWeeks = past.findViewById(R.id.rv_training_detail);
        // The past plan's detail shows the same single week, as a title row plus a days row.
        waitFor(() -> pastWeeks.getAdapter().getItemCount() == 2);
    }

    /** "Edit the next 7 days": the first two missions swap days and the server keeps the new order. */
    @Test
    public void editPlan() throws Exception {
        TrainingDetailActivity detail = openCurrentPlan();
        detail.onRightClick();
        // In the menu dialog that onRightClick opens, tv_positive is the edit action, which starts
        // EditTrainingPlanActivity.
        click(ShadowDialog.getLatestDialog(), R.id.tv_positive);
        EditTrainingPlanActivity edit = open(EditTrainingPlanActivity.class, next(detail));
        RecyclerView missions = laidOut(edit, R.id.rv_edit_training_plan_mission);
        // Four rows, one for each mission of plan 4.
        assertEquals(4, missions.getAdapter().getItemCount());
        // Reads the private mItemTouchHelper field and ItemTouchHelper's private mCallback field
        // by reflection. Calling onMove directly moves row 0 onto row 1 as a drag would, with no
        // touch events. Renaming either field breaks this test.
        java.lang.reflect.Field helper = EditTrainingPlanActivity.class.getDeclaredField("mItemTouchHelper");
        helper.setAccessible(true);
        java.lang.reflect.Field callback = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((androidx.recyclerview.widget.ItemTouchHelper.Callback) callback.get(helper.get(edit))).onMove(missions,
                missions.findViewHolderForAdapterPosition(0), missions.findViewHolderForAdapterPosition(1));
        // Saves the new order to the server; the activity finishes after the save, which is what
        // waitFor checks.
        edit.onRightClick();
        waitFor(edit::isFinishing);
        List<Trainingplan.UserTrainingMission> kept = current().getUserTrainingPlanCurrent().getUserTrainingMissionListList();
        // The first two missions have traded places on the server.
        assertEquals("Tempo run 10 km", kept.get(0).getTrainingMission().getMissionNodeList(0).getName());
        assertEquals("Easy run 8 km", kept.get(1).getTrainingMission().getMissionNodeList(0).getName());
    }

    /** "Finish the plan" from the detail menu closes it on the server and leaves the screen. */
    @Test
    public void closePlan() throws Exception {
        TrainingDetailActivity detail = openCurrentPlan();
        detail.onRightClick();
        // In the detail menu dialog, the tv_cancel view is the finish-plan option. It opens a
        // confirm dialog, and that dialog's tv_ok closes the plan.
        click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        click(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitFor(detail::isFinishing);
        // Once the plan is closed, the server reports no current plan.
        assertFalse(current().hasUserTrainingPlanCurrent());
    }

    /** With a new-protocol watch connected, the plan the router loads goes to the watch layer. */
    @Test
    public void sendPlanToWatch() throws Exception {
        AtomicReference<Object> types = new AtomicReference<>();
        // Loads the device type list from the server into the cache; the next line reads it the
        // way a fresh start would.
        UserCacheManager.getInstance().loadDeviceTypes((c, m, d) -> types.set(c));
        waitFor(() -> types.get() != null);
        CodeTokenSaver.getInstance().loadDeviceTypeList(); // as the next start reads the cached types
        BLEDeviceScanResult watch = new BLEDeviceScanResult();
        watch.setName("E2_000001");
        // Monitoring is started before the broadcast, so the proxy receives the connect response.
        BleManagerProxy.getInstance().startMonitoring();
        // setPackage makes the broadcast explicit to this app's receivers. The extras describe a
        // successful CONNECT for the named watch.
        app.sendBroadcast(new Intent(BleActionConstants.RESPONSE_ACTION).setPackage(app.getPackageName())
                .putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT").putExtra("KEY_STATE", 0).putExtra("KEY_DEVICE", watch));
        // The finally block releases the proxy, so its monitoring does not carry over into later
        // tests.
        try {
            openCurrentPlan();
            AtomicReference<Intent> sent = new AtomicReference<>();
            waitFor(() -> {
                // Each poll scans every broadcast sent so far, and the last one with the
                // training-plan request key is kept.
                for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                    if ("sendDeviceTrainingPlan".equals(intent.getStringExtra("request_key"))) {
                        sent.set(intent);
                    }
                }
                return sent.get() != null;
            });
            DeviceTrainingPlan.DeviceTrainingPlanPush push =
                    (DeviceTrainingPlan.DeviceTrainingPlanPush) sent.get().getSerializableExtra("type_Serializable");
            assertEquals(4, push.getId());
            // The push holds plan 4's four missions, and the first mission's first node carries a
            // distance of 8000.
            assertEquals(4, push.getMissionListCount());
            assertEquals(8000, push.getMissionList(0).getMissionNodeList(0).getDistance());
        } finally {
            BleManagerProxy.getInstance().release();
        }
    }

    /** User-defined plan: the challenge's fitness report page leads on, through the router, to the user's plan. */
    @Test
    public void userDefinedPlanReportOpensThePlan() throws Exception {
        startPlan();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle report = new android.os.Bundle();
        // The value 42 is put as the fit report extra, and the page shows it as the text "42".
        report.putSerializable("EXTRA_FRAGMENT_PLAN_EMASTIN_FIT_REPORT", 42); // as the marathon card's click gives it
        FragmentLoaderActivity.show(home, "FRAGMENT_PLAN_EMASTIN", report);
        FragmentLoaderActivity page = open(FragmentLoaderActivity.class, next(home));
        assertEquals("42", ((TextView) page.findViewById(R.id.tv_fit_report)).getText().toString());
        // The next button starts the router, which with plan 4 running goes on to the plan detail.
        page.findViewById(R.id.ll_tv_next).performClick();
        Activity router = open(TrainingDirectActivity.class, next(page));
        assertEquals(TrainingDetailActivity.class.getName(), next(router).getComponent().getClassName());
        // The report page finishes itself once it has handed over to the router.
        assertTrue(page.isFinishing());
    }

    /** While a plan runs, picking another plan is refused and the running plan stays. */
    @Test
    public void secondPlanIsRefusedWhileOneRuns() throws Exception {
        startPlan();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens plan 3 while plan 4 is running.
        TrainingDetailActivity.Companion.showTrainingMissionList(list, Trainingplan.TrainingPlan.newBuilder().setId(3).build(), false);
        TrainingDetailActivity detail = open(TrainingDetailActivity.class, next(list));
        detail.findViewById(R.id.tv_choose_plan).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitFor(() -> detail.trainingViewModel.getSelectResultLiveData().getValue() != null);
        // The select result is false, meaning the server refused the second plan.
        assertFalse(detail.trainingViewModel.getSelectResultLiveData().getValue());
        // The running plan on the server is still plan 4.
        assertEquals(4, current().getUserTrainingPlanCurrent().getUserTrainingPlanInfo().getTrainPlan().getId());
    }
}
