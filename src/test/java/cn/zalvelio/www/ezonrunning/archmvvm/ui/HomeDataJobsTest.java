/*
 * Robolectric tests open the home, data, sleep, menses, record and share screens the way their
 * callers do, and check what the screens show and start. Before each test, TestHost starts, the
 * database is emptied, and a new account with a random phone number is registered and signed in
 * through EzonHttpApi and BestPerformanceViewModel. Its user id is kept in uid for the rows the
 * tests store. The main looper is paused, so settle advances it in 10 ms steps while sleeping the
 * same real time, which gives database and network threads time to deliver. Screens are reached
 * through openFrom, start and next, which turn the last intent an activity started into a set-up
 * activity. What the screens show is read back with texts, find and cardShowing, or by counting
 * what chart views draw on an intercepting Canvas.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.HRDayDataEntity;
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.oxygenbp.BloodPressureActivity;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.ResultCallback;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;

import stubserver.AppServer;
import stubserver.TestHost;

/** The home and data screens, each opened as its caller opens it, over data in the database. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeDataJobsTest {
    /**
     * Today as yyyyMMdd, fixed when JUnit builds the instance for each test. Stored rows, expected
     * month labels and the run's start time string all derive from it.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    private Application app;
    private String uid;

    /**
     * Everything a test stores under uid then belongs to the account signed in here.
     */
    @Before
    public void start() throws Exception {
        app = TestHost.start();
        DbTestSupport.freshDatabase();
        // The phone number is 139 followed by 10,000,000 plus nanoTime modulo 89,999,999. For a
        // non-negative nanoTime, that part lies between 10,000,000 and 99,999,998, which is always
        // eight digits, so each test registers a new eleven-digit number.
        signIn("139" + (10_000_000 + System.nanoTime() % 89_999_999), "pw");
        uid = cn.zalvelio.www.database.CodeTokenSaver.getInstance().getUserId();
    }

    /** A new account on the stand-in server, signed in as the login screen does. */
    private void signIn(String phone, String password) throws Exception {
        AppServer server = TestHost.server();
        // A one-element array lets the callback lambda set a flag that the enclosing method reads.
        boolean[] done = {false};
        // The bind request is only sent inside the captcha callback, once the server holds a
        // captcha for the phone to return through captchaFor. done is set in the bind callback
        // whatever the result code.
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(phone).build(),
                (code, msg, data) -> EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(phone)
                        .setPassword(password).setCaptcha(server.captchaFor(phone)).build(),
                        (ResultCallback<User.GetUserInfoResponse>) (c, m, d) -> done[0] = true));
        for (TestHost.Wait wait = new TestHost.Wait(); !done[0] && wait.on(); ) {
            settle(10);
        }
        BestPerformanceViewModel login = new BestPerformanceViewModel(app);
        login.signInByMobile(Sign.SignInMobileRequest.newBuilder().setMobile(phone).setPassword(password).build());
        // as the login screen's observer does
        login.getUserInfoLiveData().observeForever(u -> UserCacheManager.getInstance().saveUserInfo(u));
        // The observer is added after signInByMobile, but LiveData still delivers a value that is
        // already set. The loop waits until the user info exists and the cache has received it.
        for (TestHost.Wait wait = new TestHost.Wait(); login.getUserInfoLiveData().getValue() == null && wait.on(); ) {
            settle(10);
        }
        assertNotNull(login.getUserInfoLiveData().getValue());
    }

    /** Runs the main looper (and the database threads behind it) for about ms milliseconds. */
    private static void settle(int ms) throws InterruptedException {
        // ms / 10 rounds down, so settle(25) runs two steps (20 ms) and anything under 10 runs
        // none. Each step moves the paused looper's clock 10 ms forward, running what has become
        // due, then sleeps 10 ms of real time so background threads can post.
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The activity that the caller started from a plain host, set up as the system would. */
    private static Activity openFrom(Consumer<Activity> caller) {
        // The host's shadow records its start request instead of carrying it out, and start then
        // builds that request. If the caller started nothing, getNextStartedActivity gives null
        // and start fails.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        return start(shadowOf(host).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent next) {
        try {
            // The class comes from the intent's explicit component, so only intents that name a
            // class work here. An unknown class name fails the test with an AssertionError.
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first, in child order. A TextView counts only if its own visibility is VISIBLE, so
     * text under a hidden parent is still collected; every group's children are always visited.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> texts(Activity a) {
        // Starts from the window's decor view, so text in dialogs, which have their own windows,
        // is not collected.
        return texts(a.getWindow().getDecorView());
    }

    /** The clickable card around the first text view showing text. */
    private static View cardShowing(View root, String text) {
        // Climbs from the found text to the nearest ancestor with a click listener. The text must
        // sit inside a clickable view, or the climb runs out of the view tree.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        // Exact text match, ignoring visibility; returns the first hit in depth-first child order,
        // or null when nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void storeBloodPressureDay() {
        // One day for the signed-in user today: oxygen 97 and pressure 121 over 79, which the
        // screens later show as 97% and 121 79.
        OxygenBPDayDataEntity bp = new OxygenBPDayDataEntity();
        bp.setUid(uid); bp.setDate(today); bp.setAvgOxygenData(97); bp.setAvgSBPData(121); bp.setAvgDBPData(79);
        DaoManager.INSTANCE.getOxygenBPDayDataEntityDao().saveDayDataList(Arrays.asList(bp));
    }

    @Test
    public void homeCardsShowTheStoredDaysAndOpenTheirScreens() throws Exception {
        // Today's heart rate of 58, the pressure day, and 6000 steps with 210 kcal are stored
        // before Main is built, so the home cards find them on their first load.
        DaoManager.INSTANCE.getHrDayDataEntityDao().saveDayDataList(Arrays.asList(
                new HRDayDataEntity(null, 58, "57,59", uid, today, 2L, "", 0)));
        storeBloodPressureDay();
        cn.zalvelio.www.database.entity.StepDayDataEntity steps = new cn.zalvelio.www.database.entity.StepDayDataEntity();
        steps.setUid(uid); steps.setDate(today); steps.setValue(6000); steps.setKcal(210); steps.setIsDeleted(0);
        DaoManager.INSTANCE.getStepDayDataEntityDao().saveStepDay(steps);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        settle(1500);
        View hrCard = cardShowing(main.getWindow().getDecorView(), "58");
        View oxygenCard = cardShowing(main.getWindow().getDecorView(), "97%");
        // The kcal card shows 210 over the account's own kcal target, read from the cached user
        // settings rather than fixed here.
        int kcalTarget = UserCacheManager.getInstance().getUserInfo().getSettings().getTargetKcals();
        assertNotNull(find(main.getWindow().getDecorView(), "210/" + kcalTarget)); // the kcal card
        ((View) main.findViewById(cn.zalvelio.www.ezonrunning.R.id.view_today_step).getParent()).performClick(); // the step card
        // getNextStartedActivity removes the intent it returns, so each click is checked straight
        // after it, against its own intent.
        assertEquals("FRAGMENT_DAILY", shadowOf(main).getNextStartedActivity().getStringExtra("KEY_FRAGMENT"));

        // The heart-rate card starts the landscape chart for today's date; once built and settled,
        // that chart shows 58.
        hrCard.performClick();
        Intent landscape = shadowOf(main).getNextStartedActivity();
        assertEquals(LandscapeStepHrDataActivity.class.getName(), landscape.getComponent().getClassName());
        assertEquals(today, landscape.getStringExtra("KEY_TargetDate"));
        Activity chart = start(landscape);
        settle(500);
        assertEquals("58", ((TextView) chart.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_data_value)).getText().toString());
        oxygenCard.performClick();
        Intent oxygen = shadowOf(main).getNextStartedActivity();
        assertEquals(BloodPressureActivity.class.getName(), oxygen.getComponent().getClassName());
        Activity spo2 = start(oxygen);
        settle(500);
        // The oxygen screen's month chart shows 97% only once a touch moves over today's column.
        assertTrue(dragAlong(spo2, "97%"));
    }

    /** Drags a finger along the month chart, as the user reads its columns; true once value shows. */
    private static boolean dragAlong(Activity screen, String value) {
        View chart = screen.findViewById(cn.zalvelio.www.ezonrunning.R.id.monthView);
        TextView shown = screen.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_data_value);
        // One ACTION_DOWN at the left edge, halfway down, then a move every 2 px to the right. The
        // check after each move stops at the first position where value shows. A chart of zero
        // width gets no moves and returns false.
        float y = chart.getHeight() / 2f;
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 0; x < chart.getWidth(); x += 2) {
            chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            if (value.equals(shown.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Settles until a view shows text; that view, or null. */
    private static View waitFor(Activity a, String text) throws InterruptedException {
        // Polls every 20 ms until some view shows text or TestHost.Wait ends the loop, then
        // searches once more so a late match is still returned.
        for (TestHost.Wait wait = new TestHost.Wait(); find(a.getWindow().getDecorView(), text) == null && wait.on(); ) {
            settle(20);
        }
        return find(a.getWindow().getDecorView(), text);
    }

    @Test
    public void phoneStepsReachTheHomeStepCardOnceSynced() throws Exception {
        // today's steps, as the phone's step service keeps them
        DaoManager.INSTANCE.getPhoneDayStepDao().insertPhoneDayStep(new cn.zalvelio.www.database.entity.PhoneDayStepEntity(today, 500, false));
        // Main is built after the phone's 500 steps are stored. After the background task runs,
        // the card is expected to read 5000 minus 500, i.e. 4500 steps left.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        cn.zalvelio.www.http.MovementManager.getInstance().startBackgroundTask(); // as the run screen does once its run is uploaded
        assertNotNull(waitFor(main, "4500 steps to your goal")); // a new account's goal is 5000 steps
    }

    @Test
    public void lastRunCardOpensItsRecordAndCardSettingsHideACard() throws Exception {
        // The id array carries the server's run id out of the callback; 0 means no answer has
        // arrived yet.
        long[] id = {0};
        EzonHttpApi.uploadMovementMeta(app, com.zalvelio.protocbuf.entity.Movement.UploadMetaAppRunRequest.newBuilder().addList(
                com.zalvelio.protocbuf.entity.Movement.MetaAppRun.newBuilder().setStartTimestamp(System.currentTimeMillis() / 1000 - 3600)
                        .setDistance(5000).setDuration(1800)).build(), (c, m, d) -> id[0] = d.getIdList(0));
        for (TestHost.Wait wait = new TestHost.Wait(); id[0] == 0 && wait.on(); ) {
            settle(10);
        }
        // The local run takes that id as both its server id and its meta id and is saved again, so
        // the local row points at the uploaded run.
        cn.zalvelio.www.database.entity.SportMovementEntity synced = run();
        synced.setServerIdd(id[0]);
        synced.setMetaId(id[0]);
        DaoManager.INSTANCE.getSportMovementEntityDao().saveMovement(synced);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // 5000 metres shows as 5.00 km on the last-run card, and the card's view_click opens the
        // all-sport fragment.
        assertNotNull(waitFor(main, "5.00 km")); // the last-run card
        main.findViewById(cn.zalvelio.www.ezonrunning.R.id.view_click).performClick();
        assertEquals("FRAGMENT_ALL_SPORT", shadowOf(main).getNextStartedActivity().getStringExtra("KEY_FRAGMENT"));

        // The card-settings entry is found by its string and its clickable card is clicked. The
        // settings page hides the first card and saves, after which Main no longer contains the
        // step card's view.
        cardShowing(waitFor(main, app.getString(cn.zalvelio.www.ezonrunning.R.string.text_setting_card)).getRootView(),
                app.getString(cn.zalvelio.www.ezonrunning.R.string.text_setting_card)).performClick();
        Activity settings = next(main);
        settings.findViewById(cn.zalvelio.www.ezonrunning.R.id.tvHide).performClick(); // the first card, today's steps
        settings.findViewById(cn.zalvelio.www.ezonrunning.R.id.base_top_bar_right_text).performClick(); // save
        settle(1000);
        assertEquals(null, main.findViewById(cn.zalvelio.www.ezonrunning.R.id.view_today_step));
    }

    @Test
    public void lastSportCardNamesASwim() throws Exception {
        long[] id = {0};
        // The same kind of upload but with no distance. Locally the run becomes a 300 kcal swim,
        // which the last-sport card shows as 300kcal with the swim name in its type field.
        EzonHttpApi.uploadMovementMeta(app, com.zalvelio.protocbuf.entity.Movement.UploadMetaAppRunRequest.newBuilder().addList(
                com.zalvelio.protocbuf.entity.Movement.MetaAppRun.newBuilder().setStartTimestamp(System.currentTimeMillis() / 1000 - 3600)
                        .setDuration(1800)).build(), (c, m, d) -> id[0] = d.getIdList(0));
        for (TestHost.Wait wait = new TestHost.Wait(); id[0] == 0 && wait.on(); ) {
            settle(10);
        }
        cn.zalvelio.www.database.entity.SportMovementEntity swim = run();
        swim.setServerIdd(id[0]);
        swim.setMetaId(id[0]);
        swim.setSportType(cn.zalvelio.www.ezonrunning.manager.sport.SportConstants.SWIM);
        swim.setTotalKcals(300);
        DaoManager.INSTANCE.getSportMovementEntityDao().saveMovement(swim);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The card is found through the root view of the 300kcal text, and tv_type is read from
        // the parent of view_click.
        View card = waitFor(main, "300kcal").getRootView().findViewById(cn.zalvelio.www.ezonrunning.R.id.view_click);
        assertEquals(app.getString(cn.zalvelio.www.ezonrunning.R.string.swim),
                ((TextView) ((View) card.getParent()).findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_type)).getText().toString());
    }

    @Test
    public void sleepPageWithoutNightsVoiceSettingsAndFeedback() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Event 16 opens the sleep page. With no nights stored it shows the no-data text, and its
        // top-bar image still opens the summary, which shows its title and --- for a week without
        // nights.
        new cn.zalvelio.www.ezonrunning.archmvvm.utils.SportActionRouter().onEvent(host, 16, null); // the sleep card
        Activity sleep = next(host);
        settle(500);
        assertTrue(texts(sleep).contains(app.getString(cn.zalvelio.www.ezonrunning.R.string.text_no_data)));
        View summaryButton = sleep.findViewById(cn.zalvelio.www.ezonrunning.R.id.base_top_bar_right_image);
        assertEquals(View.VISIBLE, summaryButton.getVisibility());
        summaryButton.performClick();
        Intent summary = shadowOf(sleep).getNextStartedActivity();
        assertEquals(cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepSummaryActivity.class.getName(), summary.getComponent().getClassName());
        Activity summaryPage = start(summary);
        settle(500);
        assertTrue(texts(summaryPage).containsAll(Arrays.asList(app.getString(cn.zalvelio.www.ezonrunning.R.string.layout_sleep_summary_title), "---"))); // no night: its week, empty

        Activity voice = openFrom(h -> com.cyrorio.lib.base.ui.base.FragmentLoaderActivity.show(h, "FRAGMENT_VOICE_SETTING")); // the run tab's voice button
        settle(300);
        // The voice page must show its broadcast title and both voice choices named by the two
        // strings.
        assertTrue(texts(voice).containsAll(Arrays.asList(app.getString(cn.zalvelio.www.ezonrunning.R.string.voice_broadcast),
                app.getString(cn.zalvelio.www.ezonrunning.R.string.com_women), app.getString(cn.zalvelio.www.ezonrunning.R.string.emo_child))));

        Activity feedback = openFrom(h -> cn.zalvelio.www.ezonrunning.archmvvm.ui.common.FeedbackActivity.show(h, 77)); // a run's invalid-data note
        assertTrue(texts(feedback).contains(app.getString(cn.zalvelio.www.ezonrunning.R.string.text_feedback_send)));
        ((TextView) feedback.findViewById(cn.zalvelio.www.ezonrunning.R.id.et_input)).setText("Pace jumped");
        // Sending posts the typed text with movement id 77 appended, so the thread's comment list
        // is checked by prefix.
        feedback.findViewById(cn.zalvelio.www.ezonrunning.R.id.base_top_bar_right_text).performClick();
        settle(500);
        assertTrue(com.avos.avoscloud.feedback.FeedbackThread.getInstance().getCommentsList().stream()
                .anyMatch(c -> c.getContent().startsWith("Pace jumped [**]movementId：77"))); // kept by the feedback service
    }

    @Test
    public void bloodPressureAndOxygenMonthsShowTheStoredDays() throws Exception {
        storeBloodPressureDay();
        // The pressure screen is opened with true. A drag finds the 121 79 reading, and the month
        // label turns today's yyyyMMdd into yyyy-MM.
        BloodPressureActivity bpScreen = (BloodPressureActivity) openFrom(h -> BloodPressureActivity.Companion.show(h, true));
        settle(500);
        assertTrue(dragAlong(bpScreen, "121 79"));
        assertEquals(today.substring(0, 4) + "-" + today.substring(4, 6), ((TextView) bpScreen.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_month)).getText().toString());
    }

    private Activity next(Activity from) {
        // Builds the activity that from started last; it fails if from started nothing.
        return start(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void sleepDayAndSummary() throws Exception {
        // The asserted 07h 00min equals 300 + 120 minutes, and 02h 00min equals 120 minutes. Deep
        // sleep 28% is 120 of those 420 minutes with the fraction dropped.
        DaoManager.INSTANCE.getSleepEntityEvalDao().insert(new cn.zalvelio.www.database.entity.SleepEvalEntity(1, Integer.parseInt(uid), 0,
                "20261214230000", today + "063000", 8, 0, 0, 0, "", "", 0, 300, 120, 30, 80, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new cn.zalvelio.www.ezonrunning.archmvvm.utils.SportActionRouter().onEvent(host, 16, null);
        Activity day = next(host);
        settle(800);
        assertTrue(texts(day).containsAll(Arrays.asList("23:00 - 06:30", "80", "07h 00min", "02h 00min",
                "Deep sleep 28%", "Light sleep 71%", "Awake 7%", "30min")));
        ((cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepViewActivity) day).onRightClick(); // the title bar's right icon
        // The summary opened from the day page shows the night's start and end times.
        Activity summary = next(day);
        settle(500);
        assertTrue(texts(summary).containsAll(Arrays.asList("23:00", "06:30")));
    }

    @Test
    public void sleepDayLoadedAgainDrawsItsBlocksOnce() throws Exception {
        // Unlike the previous test's row, this one carries two comma-separated lists of five
        // numbers, so the chart has blocks to draw.
        DaoManager.INSTANCE.getSleepEntityEvalDao().insert(new cn.zalvelio.www.database.entity.SleepEvalEntity(1, Integer.parseInt(uid), 0,
                "20261214230000", today + "063000", 8, 0, 0, 0, "1,1,2,2,3", "60,62,0,58,61", 0, 300, 120, 30, 80, 0));
        cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepViewActivity day = (cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepViewActivity)
                openFrom(h -> new cn.zalvelio.www.ezonrunning.archmvvm.utils.SportActionRouter().onEvent(h, 16, null));
        settle(800);
        // The count of drawPath calls after the first load must be positive and must stay the same
        // after loadSleepEvals runs again. A reload therefore replaces the drawn blocks rather
        // than adding to them.
        int once = drawnPaths(day.getWindow().getDecorView());
        assertTrue(once > 0);
        day.viewModel.loadSleepEvals(); // the day's list loaded again, as the screen loads it
        settle(800);
        assertEquals(once, drawnPaths(day.getWindow().getDecorView()));
    }

    /** How many paths the sleep chart draws. */
    private static int drawnPaths(View v) {
        // Stops at the first SleepChartView on each branch and counts its drawPath calls on an
        // intercepting Canvas; the override skips the real drawing. Any other view returns the sum
        // of its children's counts.
        if (v instanceof cn.zalvelio.www.ezonrunning.view.SleepChartView) {
            int[] n = {0};
            // Math.max(1, …) keeps createBitmap from being asked for a zero width or height, which
            // it rejects, when the chart has not been laid out.
            v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawPath(android.graphics.Path path, android.graphics.Paint paint) {
                    n[0]++;
                }
            });
            return n[0];
        }
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += drawnPaths(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void indicatorsFromTheSystemPage() throws Exception {
        cn.zalvelio.www.database.entity.IndicatorDayEntity day = new cn.zalvelio.www.database.entity.IndicatorDayEntity();
        day.setDate(today);
        day.setUid(uid);
        day.setVo2_value(48.5f);
        DaoManager.INSTANCE.getIndicatorDayEntityDao().insertIndicatorDay(day);
        // The system page is started from a plain host, and its tvv1 entry opens the indicator
        // page, which shows today's 48.5 under this week.
        Activity sys = openFrom(h -> h.startActivity(new Intent(h, cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.EZONSystemActivity.class)));
        settle(300);
        sys.findViewById(cn.zalvelio.www.ezonrunning.R.id.tvv1).performClick();
        Activity axis = next(sys);
        settle(800);
        assertTrue(texts(axis).containsAll(Arrays.asList("48.5", app.getString(cn.zalvelio.www.ezonrunning.R.string.this_week))));
    }

    @Test
    public void dailyStepsOfThePhoneAndTheirMonthChart() throws Exception {
        DaoManager.INSTANCE.getHistoryPhoneDayStepDao().savePhoneDaySteps(Arrays.asList(
                new cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity(today, 4200, uid)));
        android.os.Bundle phone = new android.os.Bundle();
        phone.putBoolean("isPhone", true); // as the home step card gives it when the phone counted more
        // The bundle reaches the daily fragment through FragmentLoaderActivity. Clicking its step
        // chart opens the month page, which shows today's 4200 steps.
        Activity daily = openFrom(h -> com.cyrorio.lib.base.ui.base.FragmentLoaderActivity.show(h, "FRAGMENT_DAILY", phone));
        settle(500);
        View stepChart = daily.findViewById(cn.zalvelio.www.ezonrunning.R.id.step_chart_view);

        stepChart.performClick();
        Activity month = next(daily);
        settle(500);
        assertEquals("4200", ((TextView) month.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_data_value)).getText().toString());
    }

    @Test
    public void dailyPageLeftHearsNoLaterUserChange() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The daily page is opened, then paused, stopped and destroyed before the step target
        // rises by 1000. The test has no assertion, so it fails only if something throws while the
        // looper settles.
        com.cyrorio.lib.base.ui.base.FragmentLoaderActivity.show(host, "FRAGMENT_DAILY");
        Robolectric.buildActivity(com.cyrorio.lib.base.ui.base.FragmentLoaderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().pause().stop().destroy();
        User.GetUserInfoResponse me = UserCacheManager.getInstance().getUserInfo();
        UserCacheManager.getInstance().saveUserInfo(me.toBuilder().setSettings(me.getSettings().toBuilder()
                .setTargetSteps(me.getSettings().getTargetSteps() + 1000)).build());
        settle(300); // the page is gone: its charts must not be filled again
    }

    @Test
    public void summaryWeekMonthYear() throws Exception {
        // One 30-minute run today. The summary opened with 0 is checked on tab 1, then tab 0, then
        // tab 2, and each shows 00:30:00 from the run's 1800 s; the year tab's label is today's
        // year.
        run();
        Activity sum = openFrom(h -> cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryActivity.show(h, 0));
        settle(800);
        com.google.android.material.tabs.TabLayout tabs = sum.findViewById(cn.zalvelio.www.ezonrunning.R.id.tl_summary);
        for (int tab : new int[]{1, 0}) { // opens on the month; then the week
            tabs.getTabAt(tab).select();
            settle(300);
            assertTrue(texts(sum).contains("00:30:00")); // the half-hour run counts in the period
        }
        tabs.getTabAt(2).select();
        settle(300);
        assertTrue(texts(sum).contains("00:30:00")); // December's run counts in the year
        assertEquals(today.substring(0, 4), ((TextView) sum.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_time)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // its day rounds' pixels
    public void mensesInfoCalendarAndReminderFromTheCard() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // A period from two days ago to two days ahead, at 86,400,000 ms per day, so today falls
        // inside it. The phone settings give five days and a 28-day interval from the same start.
        String started = day.format(new Date(System.currentTimeMillis() - 2 * 86_400_000L));
        String ends = day.format(new Date(System.currentTimeMillis() + 2 * 86_400_000L));
        // the phone's menses settings and this period, as the setup page saves them
        com.cyrorio.lib.base.utils.SPUtils.savePhoneMenses(uid,
                "{\"menstrual_days\":5,\"menstrual_interval\":28,\"menstrual_time\":\"" + started + "\"}");
        DaoManager.INSTANCE.getMensesComeEntityDao().insertMensesCome(
                new cn.zalvelio.www.database.entity.MensesComeEntity(null, Long.parseLong(uid), 0, started, ends, 0, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Event 18 opens the period info page; its calendar entry and its reminder entry each
        // start a page, checked in turn.
        new cn.zalvelio.www.ezonrunning.archmvvm.utils.SportActionRouter().onEvent(host, 18, null);
        Activity info = next(host);
        settle(500);
        assertTrue(texts(info).contains(app.getString(cn.zalvelio.www.ezonrunning.R.string.physiological_period)));
        info.findViewById(cn.zalvelio.www.ezonrunning.R.id.tvCalendar).performClick();
        Activity calendar = next(info);
        settle(300);
        assertTrue(texts(calendar).contains(today.substring(0, 4) + "-" + today.substring(4, 6)));
        // findViewsWithText matches by containment, ignoring case, so 1 also picks up 10 to 19 and
        // 21, and those views are checked too. For each match with a bitmap background, pixel (2,
        // 2) gives the round's colour, and the text's contrast ratio against it must be at least
        // 4.5.
        for (int d = 1; d <= 28; d++) { // each day's number reads on its round (period, coming period, danger and plain days)
            ArrayList<View> shown = new ArrayList<>();
            calendar.getWindow().getDecorView().findViewsWithText(shown, "" + d, View.FIND_VIEWS_WITH_TEXT);
            for (View v : shown) {
                if (v.getBackground() instanceof android.graphics.drawable.BitmapDrawable) {
                    int round = ((android.graphics.drawable.BitmapDrawable) v.getBackground()).getBitmap().getPixel(2, 2);
                    assertTrue(d + " reads", androidx.core.graphics.ColorUtils.calculateContrast(((TextView) v).getCurrentTextColor(), round) >= 4.5);
                }
            }
        }
        info.findViewById(cn.zalvelio.www.ezonrunning.R.id.tvReminder).performClick();
        Intent reminder = shadowOf(info).getNextStartedActivity();
        assertEquals("FRAGMENT_MENSES_REMINDER_SET", reminder.getStringExtra("KEY_FRAGMENT"));
        // The reminder fragment's host must not finish right after setup.
        assertFalse(start(reminder).isFinishing());
    }

    @Test
    public void questionAboutAWorkoutIsSentAndKept() throws Exception {
        cn.zalvelio.www.database.entity.CommentEntity comment = new cn.zalvelio.www.database.entity.CommentEntity();
        // A comment of type 1 on movement 77. The FAQ page shows it, sends the typed question, and
        // finishes after submit; the stored comment for 77 then holds the question.
        comment.setMovementId(77L);
        comment.setType(1);
        comment.setComment("Even pace, heart rate high at the end");
        // as the record's heart-rate comment card opens it
        Activity faq = openFrom(h -> cn.zalvelio.www.ezonrunning.ui.HrFAQActivity.launch(h, comment));
        assertTrue(texts(faq).contains("Even pace, heart rate high at the end"));
        ((TextView) faq.findViewById(cn.zalvelio.www.ezonrunning.R.id.et_question)).setText("Why so high?");
        faq.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_submit).performClick();
        // Polls until the page finishes or TestHost.Wait ends the loop. The extra 100 ms gives the
        // database write time to land before it is read.
        for (TestHost.Wait wait = new TestHost.Wait(); !faq.isFinishing() && wait.on(); ) {
            settle(10);
        }
        assertTrue(faq.isFinishing());
        settle(100);
        assertEquals("Why so high?", DaoManager.INSTANCE.getCommentDao().getComment("77").getQuestion());
    }

    private cn.zalvelio.www.database.entity.SportMovementEntity run() {
        // A 5000 m, 30-minute outdoor run (type 0) for the signed-in user. It starts at 07:00
        // today by its time string and an hour ago by its timestamp, with year and month taken
        // from today, and is valid and not deleted. It is saved and returned so callers can change
        // fields and save it again.
        cn.zalvelio.www.database.entity.SportMovementEntity e = new cn.zalvelio.www.database.entity.SportMovementEntity();
        e.setFlowId("f1"); e.setCompoundFlowId("f1"); e.setUserId(uid);
        e.setStartTime(today + "070000"); e.setStartTimestamp(System.currentTimeMillis() - 3_600_000L);
        e.setYear(Integer.parseInt(today.substring(0, 4))); e.setMonth(Integer.parseInt(today.substring(4, 6)));
        e.setTotalMetres(5000); e.setDuration(1800); e.setSportType(0); e.setIsValid(1); e.setIsDeleted(0);
        e.setIsLocalDeleted(0); e.setUpateTime(0L); e.setMetaId(0L);
        DaoManager.INSTANCE.getSportMovementEntityDao().saveMovement(e);
        return e;
    }

    /** A run already synced: on the server with its track, and kept here with its server id. */
    private cn.zalvelio.www.database.entity.SportMovementEntity syncedRun() throws Exception {
        long[] id = {0};
        // Starts an hour back, counted in seconds, with 5000 m over 1800 s, the same figures as
        // the local run.
        com.zalvelio.protocbuf.entity.Movement.MetaAppRun.Builder meta = com.zalvelio.protocbuf.entity.Movement.MetaAppRun.newBuilder()
                .setStartTimestamp(System.currentTimeMillis() / 1000 - 3600).setDistance(5000).setDuration(1800);
        for (int i = 0; i < 26; i++) { // its track: 44 m north each 10 s, 1.1 km
            // Latitude rises by 0.0004° per point, about 44 m, over 25 gaps, which comes to about
            // 1.1 km. Every point has the same 4.4 m/s speed, and points are 10,000 ms of uptime
            // apart, the last at 250,000 ms.
            meta.addLocList(com.zalvelio.protocbuf.entity.Movement.MetaAppLocation.newBuilder().setLatitude(22.54 + i * 0.0004)
                    .setLongitude(113.95).setSpeed(4.4f).setSysUptime(i * 10_000L));
        }
        EzonHttpApi.uploadMovementMeta(app, com.zalvelio.protocbuf.entity.Movement.UploadMetaAppRunRequest.newBuilder()
                .addList(meta).build(), (c, m, d) -> id[0] = d.getIdList(0));
        for (TestHost.Wait wait = new TestHost.Wait(); id[0] == 0 && wait.on(); ) {
            settle(10);
        }
        cn.zalvelio.www.database.entity.SportMovementEntity synced = run();
        synced.setServerIdd(id[0]);
        synced.setUpateTime(1L);
        synced.setAvgPace(360); // 6'00" a km, as the run worked it out
        DaoManager.INSTANCE.getSportMovementEntityDao().saveMovement(synced);
        return synced;
    }

    @Test
    public void recordListShowsTheStoredRun() throws Exception {
        syncedRun();
        // Event 5 opens the record list, titled as outdoor records and holding three items.
        Activity list = openFrom(h -> new cn.zalvelio.www.ezonrunning.archmvvm.utils.SportActionRouter().onEvent(h, 5, null));
        settle(1000);
        assertEquals(app.getString(cn.zalvelio.www.ezonrunning.R.string.out_sport), ((TextView) list.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_title)).getText().toString()); // the outdoor records asked for
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(cn.zalvelio.www.ezonrunning.R.id.recycleview);
        assertEquals(3, rv.getAdapter().getItemCount()); // the summary card, the run, the load-more row
        assertTrue(rv.getChildCount() > 1); // and the list has room to show them
        // the run's row opens its detail page, whose chart tab lists the record's cards
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(cn.zalvelio.www.ezonrunning.R.id.parent_sport_data).performClick();
        Activity detail = start(shadowOf(list).getNextStartedActivity());
        settle(1500);
        // the summary's map drew the track (its loading view goes once it has)
        assertEquals(View.GONE, detail.findViewById(cn.zalvelio.www.ezonrunning.R.id.loadingView).getVisibility());
        // circle_text_indicator switches to the chart cards. Every track point has the same 4.4
        // m/s speed, so the pace-zone ring draws a single 100% label.
        detail.findViewById(cn.zalvelio.www.ezonrunning.R.id.circle_text_indicator).performClick();
        settle(300);
        ViewGroup cards = detail.findViewById(cn.zalvelio.www.ezonrunning.R.id.scrollView_content);
        assertTrue(cards.getChildCount() > 0 && cards.getHeight() > 0 && texts(cards).contains("Pace")); // the pace chart
        assertEquals(Arrays.asList("100%"), ringLabels(cards)); // the pace-zone ring: all of it in one zone
        // the pace chart's head: the run's own average and the track's fastest pace (4.4 m/s, about 16 km/h)
        List<String> head = drawnTexts(cards, cn.zalvelio.www.ezonrunning.view.NewMultiLineChartView.class);
        // 6'00" is the stored average pace of 360 s. 3'45" is 225 s per km, the pace of 16 km/h
        // (3600 / 16 = 225).
        assertTrue(head.toString(), head.contains("6'00\"") && head.stream().anyMatch(t -> t.endsWith(" 3'45\"")));
        cardShowing(cards, app.getString(cn.zalvelio.www.ezonrunning.R.string.text_vip_bar)).performClick(); // the VIP bar
        assertEquals(cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(cn.zalvelio.www.ezonrunning.R.id.checkin_text_indicator).performClick();
        settle(300);
        assertTrue(texts(detail).containsAll(Arrays.asList("A1", "1.0", "A2", "1.1"))); // the kilometre laps
        assertTrue(texts(detail).contains(app.getString(cn.zalvelio.www.ezonrunning.R.string.com_avg_pace))); // the last lap marks the average pace
        assertTrue(detail.findViewById(cn.zalvelio.www.ezonrunning.R.id.pace_progress).getHeight() > 0); // each with its pace bar
        // the full map shows the run's date
        detail.findViewById(cn.zalvelio.www.ezonrunning.R.id.iv_map_full).performClick();
        // The full map is read straight after setup, without settling, and shows the run's time
        // string as yyyy-MM-dd 07:00.
        Activity full = start(shadowOf(detail).getNextStartedActivity());
        assertTrue(texts(full).contains(today.substring(0, 4) + "-" + today.substring(4, 6) + "-" + today.substring(6) + " 07:00"));
    }

    @Test
    public void paceChartOpensItsLandscapeChartOverTheRunsTime() throws Exception {
        cn.zalvelio.www.database.entity.SportMovementEntity e = syncedRun();
        // as the charts tab's pace chart (type 8) opens it
        Activity landscape = openFrom(h -> cn.zalvelio.www.ezonrunning.ui.LandscapeSportDataActivity.start(h, e, 8));
        settle(1500);
        // its time axis ends at the track's last second (a point each 10 s, 250 s), not at the series' count
        List<String> axis = drawnTexts(landscape.getWindow().getDecorView(), cn.zalvelio.www.ezonrunning.view.MultiLineChartTouchView.class);
        assertTrue(axis.toString(), axis.contains("00:04:09"));
        // the chosen pace tile's words read on it
        TextView pace = landscape.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_pace_value);
        // The tile's colour is read from its ColorDrawable background, so the cast fails if the
        // tile has any other kind of background. The value text needs a contrast ratio of 4.5
        // against that colour.
        int tile = ((android.graphics.drawable.ColorDrawable) landscape.findViewById(com.zalvelio.health.android.R.id.parent_pace).getBackground()).getColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(pace.getCurrentTextColor(), tile) >= 4.5);
    }

    /** The texts the pace-zone ring (a PieView among the views) draws on its ring. */
    private static List<String> ringLabels(View v) {
        return drawnTexts(v, cn.zalvelio.www.ezonrunning.view.PieView.class);
    }

    /** The texts that the views of a kind among the views draw. */
    private static List<String> drawnTexts(View v, Class<? extends View> kind) {
        // Only the drawText(String, float, float, Paint) overload is intercepted, so text drawn
        // through other overloads is not collected, and a matched view is not searched inside. The
        // view needs a non-zero size, because the bitmap is made at its exact width and height.
        List<String> out = new ArrayList<>();
        if (kind.isInstance(v)) {
            v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                    out.add(text);
                }
            });
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(drawnTexts(((ViewGroup) v).getChildAt(i), kind));
            }
        }
        return out;
    }

    /** The run tab's page of a sport type (the run tab's pager holds its three pages). */
    private static View runPage(androidx.fragment.app.FragmentManager manager, int type) {
        // Searches the manager's fragments, then those nested in added fragments, for a
        // RunSportItemFragment with a matching sport type, and returns its view. A fragment of
        // that class with another type is searched inside like any other added fragment.
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            View found = f instanceof cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RunSportItemFragment
                    && ((cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RunSportItemFragment) f).getMSportType() == type
                    ? f.getView() : f.isAdded() ? runPage(f.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void runTabsOutdoorPageShowsTheLastOutdoorRunAfterAnIndoorOne() throws Exception {
        cn.zalvelio.www.database.entity.SportMovementEntity indoor = run();
        // The indoor run takes flow f0 and starts an hour before the outdoor run saved next, so
        // the outdoor run is the later of the two.
        indoor.setFlowId("f0"); indoor.setSportType(18); indoor.setTotalMetres(310); indoor.setTotalKcals(20); indoor.setAvgHeartRate(0);
        indoor.setStartTimestamp(indoor.getStartTimestamp() - 3_600_000L);
        DaoManager.INSTANCE.getSportMovementEntityDao().saveMovement(indoor);
        run(); // then an outdoor run of 5 km
        org.robolectric.android.controller.ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = opened.get();
        main.findViewById(cn.zalvelio.www.ezonrunning.R.id.rb_sport).performClick();
        View[] outdoor = {null};
        // The assignment inside the condition keeps the latest lookup in outdoor[0]. The loop ends
        // only once the type-0 page exists and shows 5.00km.
        for (TestHost.Wait wait = new TestHost.Wait(); ((outdoor[0] = runPage(main.getSupportFragmentManager(), 0)) == null
                || find(outdoor[0], "5.00km") == null) && wait.on(); ) {
            settle(20);
        }
        assertEquals("5.00km", ((TextView) outdoor[0].findViewById(cn.zalvelio.www.ezonrunning.R.id.last_sport_distance)).getText().toString());
        outdoor[0].findViewById(cn.zalvelio.www.ezonrunning.R.id.parent_last_sport_distance).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The detail intent carries the run as a parcelable, and its sport type must be the
        // outdoor 0, not the indoor 18.
        assertEquals(0, (int) ((cn.zalvelio.www.database.entity.SportMovementEntity) detail.getParcelableExtra("SportMovementEntity")).getSportType());
        settle(500);
        opened.pause().stop().destroy(); // its tabs' requests don't answer into a later test's screens
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone: its text measured as drawn
    public void runAndFindTabsNamesReadOnOneLine() throws Exception {
        // The qualifiers fix a 360 by 640 dp xhdpi screen, and native graphics measure text as
        // drawn. Tab 1 of the sport page is selected before every tab name on both layouts is
        // checked for exactly one line.
        org.robolectric.android.controller.ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = opened.get();
        main.findViewById(cn.zalvelio.www.ezonrunning.R.id.rb_sport).performClick();
        settle(1000);
        com.google.android.material.tabs.TabLayout sports = page(main, cn.zalvelio.www.ezonrunning.archmvvm.ui.main.RunDataFragment.class).findViewById(cn.zalvelio.www.ezonrunning.R.id.tab_layout);
        sports.getTabAt(1).select(); // Indoor sport, bold and larger when chosen
        settle(300);
        main.findViewById(cn.zalvelio.www.ezonrunning.R.id.rb_find).performClick();
        settle(1000);
        com.google.android.material.tabs.TabLayout finds = page(main, cn.zalvelio.www.ezonrunning.archmvvm.ui.main.FindFragment.class).findViewById(cn.zalvelio.www.ezonrunning.R.id.tab_layout_view);
        for (com.google.android.material.tabs.TabLayout tabs : Arrays.asList(sports, finds)) {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Each tab's custom view must be a TextView, or the cast fails.
                TextView name = (TextView) tabs.getTabAt(i).getCustomView();
                assertEquals(name.getText().toString(), 1, name.getLineCount());
            }
        }
        opened.pause().stop().destroy();
    }

    private static View page(MainActivity main, Class<?> kind) {
        // Returns the first fragment of the given class in Main's own manager; get throws if there
        // is none.
        return main.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().get().getView();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // its header cards' pixels
    public void indoorRecordsTotalTheirRunAndOpenIt() throws Exception {
        cn.zalvelio.www.database.entity.SportMovementEntity e = run();
        // 205 s reads as 00:03:25 (3 × 60 + 25), and 310 m as 0.31km.
        e.setSportType(18); e.setTotalMetres(310); e.setDuration(205); e.setTotalSteps(398); e.setTotalKcals(20); e.setAvgHeartRate(0); // a phone's indoor run: no device type
        DaoManager.INSTANCE.getSportMovementEntityDao().saveMovement(e);
        // Event 6 opens the record list with the indoor header.
        Activity list = openFrom(h -> new cn.zalvelio.www.ezonrunning.archmvvm.utils.SportActionRouter().onEvent(h, 6, null));
        settle(1000);
        assertEquals("00:03:25", ((TextView) list.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_sum_distance)).getText().toString()); // the header's total time
        ArrayList<View> titles = new ArrayList<>();
        // Two Total time titles are expected. Each sits on a card whose bitmap background, at
        // pixel (2, 2), sets the colour that its three texts must contrast with at a ratio of 4.5.
        list.getWindow().getDecorView().findViewsWithText(titles, "Total time", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, titles.size()); // the all-sport and the indoor header: their words read on their cards
        for (View title : titles) {
            View card = (View) title.getParent();
            int bg = ((android.graphics.drawable.BitmapDrawable) card.getBackground()).getBitmap().getPixel(2, 2);
            for (int id : new int[] {cn.zalvelio.www.ezonrunning.R.id.tv_sum_title, cn.zalvelio.www.ezonrunning.R.id.tv_sum_distance, cn.zalvelio.www.ezonrunning.R.id.tv_total_step}) {
                assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) card.findViewById(id)).getCurrentTextColor(), bg) >= 4.5);
            }
        }
        // The single run shows as 1 times, and its row at adapter position 1 opens the detail
        // page.
        assertTrue(texts(list).contains("1 times"));
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(cn.zalvelio.www.ezonrunning.R.id.recycleview);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(cn.zalvelio.www.ezonrunning.R.id.parent_sport_data).performClick();
        Activity detail = start(shadowOf(list).getNextStartedActivity());
        settle(800);
        assertTrue(texts(detail).containsAll(Arrays.asList("00:03:25", "0.31km", "398"))); // its duration, distance and steps
    }

    @Test
    public void medalsFromTheUploadedRuns() throws Exception {
        boolean[] up = {false};
        // A single uploaded run of 10,500 m in 3000 s; the flag is set on any answer.
        EzonHttpApi.uploadMovementMeta(app, com.zalvelio.protocbuf.entity.Movement.UploadMetaAppRunRequest.newBuilder().addList(
                com.zalvelio.protocbuf.entity.Movement.MetaAppRun.newBuilder().setStartTimestamp(System.currentTimeMillis())
                        .setDistance(10500).setDuration(3000)).build(), (c, m, d) -> up[0] = true);
        for (TestHost.Wait wait = new TestHost.Wait(); !up[0] && wait.on(); ) {
            settle(10);
        }
        // as a page link ("ezon://EzonMedal") opens the medal page
        Activity medals = openFrom(h -> cn.zalvelio.www.ezonrunning.manager.route.RouteManager.getInstance().open(h, "ezon://EzonMedal"));
        settle(800);
        List<String> shown = texts(medals);
        assertEquals(2, java.util.Collections.frequency(shown, "x1")); // the 5 km and 10 km medals; not the half or full marathon
        assertTrue(shown.contains("Half marathon"));
    }

    @Test
    public void recordDetailAndItsShareImage() throws Exception {
        cn.zalvelio.www.database.entity.SportMovementEntity e = run();
        // as the run screen opens the record it just saved
        Activity detail = openFrom(h -> cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity.Companion.show(h, e, false));
        settle(800);
        // 1800 s reads as 30:00, and 5000 m as 5.00.
        assertTrue(texts(detail).containsAll(Arrays.asList("30:00", "5.00")));
        // the share pick's "custom" entry
        Activity share = openFrom(h -> cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CustomShareActivity.Companion.show(h, e));
        settle(500);
        assertTrue(texts(share).containsAll(Arrays.asList("5.00 km", "30:00"))); // filled in once its map loaded
        // the map picture, saved to the gallery
        share.findViewById(cn.zalvelio.www.ezonrunning.R.id.parentIndicator4).performClick();
        share.findViewById(cn.zalvelio.www.ezonrunning.R.id.parentSave).performClick();
        settle(500);
        String saved = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // The toast text must contain IMG_, and the path from its first '/' onward must be a file
        // with content.
        assertTrue(saved, saved.contains("IMG_") && new java.io.File(saved.substring(saved.indexOf('/'))).length() > 0);
    }

    /** A synced run's route video, opened from its detail page's share, ready to play. */
    private Activity routeVideo() throws Exception {
        // The run is synced first; the share dialog on its detail page then opens the route video
        // through parentItem4.
        cn.zalvelio.www.database.entity.SportMovementEntity e = syncedRun();
        Activity detail = openFrom(h -> cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity.Companion.show(h, e, false));
        settle(1500);
        detail.findViewById(cn.zalvelio.www.ezonrunning.R.id.iv_share).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(cn.zalvelio.www.ezonrunning.common.R.id.parentItem4).performClick(); // Route video
        Activity video = start(shadowOf(detail).getNextStartedActivity());
        // Up to 100 settles of 100 ms wait for parent_btn to show. The helper returns even if it
        // never shows, and the caller's next steps then fail.
        for (int i = 0; i < 100 && video.findViewById(cn.zalvelio.www.ezonrunning.R.id.parent_btn).getVisibility() != View.VISIBLE; i++) {
            settle(100); // the map, the run's track, the icon and the music ready
        }
        return video;
    }

    @Test
    public void routeVideoDrawsTheTrackAsItPlays() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames at the clock's pace, as start.Host shows them
        Activity video = routeVideo();
        video.findViewById(cn.zalvelio.www.ezonrunning.R.id.iv_play).performClick();
        View map = video.findViewById(cn.zalvelio.www.ezonrunning.R.id.mapView);
        settle(2000); // a second's fly-in, then the 5 s replay of a 5 km run
        // Counts the drawLine calls on the map. The first count must be positive, and the count 2
        // s later must be higher.
        int early = drawnLines(map);
        assertEquals("3'45\"", ((TextView) video.findViewById(cn.zalvelio.www.ezonrunning.R.id.tv_map_pace)).getText().toString()); // the run's 16 km/h, as its charts read it
        settle(2000);
        int late = drawnLines(map);
        assertTrue(early + " " + late, early > 0 && late > early); // the track grows as it plays
    }

    @Test
    public void routeVideoRecordingRefusedLeavesTheBackKeyWorking() throws Exception {
        Activity video = routeVideo();
        // the system's part: the permissions granted, its screen-capture consent screen there and allowed
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent consent = app.getSystemService(android.media.projection.MediaProjectionManager.class).createScreenCaptureIntent();
        // The consent intent's component is registered with the package manager so that starting
        // it resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(consent.getComponent());
        // bindRealServices is set only around the save and is always cleared in finally, so no
        // later test inherits it.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            video.findViewById(cn.zalvelio.www.ezonrunning.R.id.iv_save).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(video).getNextStartedActivityForResult();
            assertNotNull(asked);
            // The consent result comes back as RESULT_OK with an empty Intent, as if the user
            // allowed the capture.
            shadowOf(video).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
            settle(1500); // the record service can't record here: it says so
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        // A full back-key press, down then up, must still finish the page after the recording
        // failed.
        video.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        video.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(video.isFinishing());
    }

    /** The line pieces that a view draws. */
    private static int drawnLines(View v) {
        int[] n = {0};
        // Only drawLine(float, float, float, float, Paint) is counted, not drawLines. The bitmap
        // is sized to the view, which must already be laid out.
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, android.graphics.Paint paint) {
                n[0]++;
            }
        });
        return n[0];
    }

    @Test
    public void recordDetailsScreenshotShowsItsTabsInOnePicture() throws Exception {
        cn.zalvelio.www.database.entity.SportMovementEntity e = syncedRun();
        // as the run screen opens the record it just saved
        Activity detail = openFrom(h -> cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity.Companion.show(h, e, false));
        settle(1500);
        detail.findViewById(cn.zalvelio.www.ezonrunning.R.id.iv_share).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(cn.zalvelio.www.ezonrunning.common.R.id.parentItem1).performClick(); // Screenshot
        // the tabs are captured in the background, then the dialog loads the picture
        android.app.Dialog shot = null;
        android.graphics.drawable.Drawable picture = null;
        // Polls up to 100 times, 300 ms apart, for a ScreenShotDialog whose image has a drawable.
        for (int i = 0; i < 100 && picture == null; i++) {
            settle(300);
            shot = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            picture = shot instanceof cn.zalvelio.www.ezonrunning.dialog.ScreenShotDialog ? ((android.widget.ImageView) shot.findViewById(cn.zalvelio.www.ezonrunning.R.id.image)).getDrawable() : null;
        }
        assertTrue(shot instanceof cn.zalvelio.www.ezonrunning.dialog.ScreenShotDialog && shot.isShowing());
        // Compares the picture's height-to-width ratio with twice the page's by cross-multiplying
        // in ints. For example, a page 1080 wide and 1500 tall needs a 1080-wide picture over 3000
        // tall.
        View page = detail.findViewById(cn.zalvelio.www.ezonrunning.R.id.parent_content);
        // the tabs one under another: for its width, the picture is over twice as tall as a tab
        assertTrue(String.valueOf(picture), picture != null && picture.getIntrinsicHeight() * page.getWidth() > 2 * page.getHeight() * picture.getIntrinsicWidth());
    }
}
