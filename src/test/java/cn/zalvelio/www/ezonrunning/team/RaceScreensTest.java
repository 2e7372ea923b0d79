/*
 * Drives the find page's race and marathon screens under Robolectric with a paused main looper.
 * One test uses a simulated phone (Host) that launches MainActivity and taps through it; the
 * others host the find page in a bare FragmentActivity. Each test that reaches the server starts
 * it through TestHost and signs up a fresh account, so its data begins empty. Opened screens are
 * followed with TeamSteps.next, and their asynchronous loads are polled with until. The static
 * races field is filled by racesPage and read by raceCount, so raceCount works only after
 * racesPage has run in the same test.
 */
package cn.zalvelio.www.ezonrunning.team;

import static cn.zalvelio.www.ezonrunning.team.TeamSteps.becomeNewUser;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.clickItem;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.count;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.next;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.RaceResultActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamCreateActActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.FindFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonAnimationActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonCalFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonDetailInfoActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RaceFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RaceRegActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RankListActivity;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout;

import com.amap.api.services.core.LatLonPoint;
import com.cyrorio.lib.base.app.ActivityStack;
import com.google.zxing.client.android.CaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;
import stubserver.TestHost;

/** Race screens of the find page opened as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RaceScreensTest {
    /** The phone of a test that goes through the app as a person does. */
    private Host phone;

    /**
     * Runs after every test. TeamSteps.closeAll always runs, while the activity-stack teardown
     * below runs only when the test made a phone.
     */
    @After
    public void close() throws Exception {
        TeamSteps.closeAll();
        if (phone != null) {
            // Finishes every activity held on the app's stack so none carries into the next test,
            // then lets the phone settle on that finished state.
            ActivityStack.getInstance().finishAll();
            phone.settle();
            System.clearProperty("robolectric.bindRealServices"); // the host's: later tests bind as they did
        }
    }

    /**
     * Goes from the main screen's find tab to the scan icon and confirms the app's camera dialog.
     * CaptureActivity must then be on top, and pressing back must bring MainActivity back, so the
     * scanner was opened over the main screen rather than replacing it.
     */
    @Test
    public void scanButtonOpensTheScanner() throws Exception {
        becomeNewUser("scanner@example.org");
        phone = new Host();
        MainActivity main = TeamSteps.launch(phone);
        TeamSteps.tap(phone, main.findViewById(R.id.rb_find));
        TeamSteps.tap(phone, TeamSteps.page(main, FindFragment.class).findViewById(R.id.iv_scan));
        // the app's word about the camera first, then the system's question, which the host allows
        TeamSteps.tap(phone, ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        TeamSteps.top(phone, CaptureActivity.class);
        phone.back(); // the scanner closes, found nothing
        TeamSteps.top(phone, MainActivity.class);
    }


    /**
     * Formats the current time plus offset milliseconds as fourteen digits, from year down to
     * second. A negative offset gives a past time; for example, at(-3_600_000) is the moment one
     * hour ago. Locale.US keeps the digits ASCII whatever the default locale is.
     */
    private static String at(long offset) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis() + offset));
    }

    /** The find page on its given tab (0 posts, 1 races, 2 marathon calendar), as the main screen shows it. */
    static <T extends Fragment> T findPage(FragmentActivity host, int tab, Class<T> type) throws Exception {
        // Adds a new FindFragment to the host's content view with commitNow, so its view exists at
        // once, and clicks the tab layout to the given position. It then returns the child
        // fragment tagged with the requested class's full name. If the tab and type do not match,
        // that tag never appears and the wait below never succeeds.
        FindFragment find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        ((CustomTabLayout) find.getView().findViewById(R.id.tab_layout_view)).clickPosition(tab);
        // The tab's page may not be attached straight after the click, so its tag is polled rather
        // than read once.
        until(() -> find.getChildFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(find.getChildFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Lays the view out on a phone-sized screen (a view pager makes its pages when laid out). */
    private static boolean layout(View view) {
        // Measures the view at exactly 1080 by 1920 pixels and lays it out at the origin. It
        // returns true so it can sit inside an until condition joined with && and be repeated on
        // every poll.
        int exactly = View.MeasureSpec.EXACTLY;
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        view.layout(0, 0, 1080, 1920);
        return true;
    }

    /**
     * Set by racesPage for the current test and read by raceCount and by the race test's
     * reflection. It is static so that the static raceCount can reach it, and it keeps the
     * previous test's fragment until racesPage overwrites it.
     */
    private static RaceFragment races;

    /**
     * Reads the item count of the race list's adapter, which counts listed races whether or not
     * their rows are laid out.
     */
    private static int raceCount() {
        return ((androidx.recyclerview.widget.RecyclerView) races.getView().findViewById(R.id.recycleViewRace)).getAdapter().getItemCount();
    }

    /** A new person's find page on its races tab. */
    private static FragmentActivity racesPage(String user) throws Exception {
        // The server is started before the sign-up because becomeNewUser talks to it. A bare
        // FragmentActivity hosts the find page without the main screen, and tab 1 is the races
        // tab.
        TestHost.start();
        becomeNewUser(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        races = findPage(host, 1, RaceFragment.class);
        return host;
    }

    /**
     * Follows one race from creation through registration and a finishing run to its result and
     * ranking, all as the single user signed up in racesPage.
     */
    @Test
    public void startARaceRegisterRunAndSeeResultAndRankings() throws Exception {
        FragmentActivity host = racesPage("racer@example.org");

        races.getView().findViewById(R.id.iv_race_new).performClick();
        // The editor's pickers are never opened. Each picker's answer is delivered straight to
        // onActivityResult with a request code and an extra, and a picture file with three bytes
        // stands in for the chosen image.
        EzonTeamCreateActActivity edit = next(host, EzonTeamCreateActActivity.class);
        File picture = File.createTempFile("race", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // One hour is 3,600,000 ms. The four times below, for request codes 555 to 558 in order,
        // are an hour ago, a day ahead, half an hour ago and two days ahead, so the present lies
        // between the past and the future times.
        long hour = 3600_000L;
        shadowOf(edit).callOnActivityResult(559, Activity.RESULT_OK, new Intent().putExtra("SELECT_PATH", picture.getPath()));
        shadowOf(edit).callOnActivityResult(555, Activity.RESULT_OK, new Intent().putExtra("resultText", at(-hour)));
        shadowOf(edit).callOnActivityResult(556, Activity.RESULT_OK, new Intent().putExtra("resultText", at(24 * hour)));
        shadowOf(edit).callOnActivityResult(557, Activity.RESULT_OK, new Intent().putExtra("resultText", at(-hour / 2)));
        shadowOf(edit).callOnActivityResult(558, Activity.RESULT_OK, new Intent().putExtra("resultText", at(48 * hour)));
        shadowOf(edit).callOnActivityResult(560, Activity.RESULT_OK, new Intent().putExtra("SELECT_LOC",
                new LocData(new LatLonPoint(31.2, 121.4), "Bund", "Riverside", true, "Shanghai", "Shanghai")));
        ((EditText) edit.findViewById(R.id.et_act_name)).setText("River 10k");
        ((EditText) edit.findViewById(R.id.et_act_distance)).setText("10");
        ((EditText) edit.findViewById(R.id.et_act_des)).setText("Along the river");
        // The save button is the title bar's right text, whose ids come from the http and base
        // libraries' R classes because the title bar layout is theirs.
        edit.findViewById(cn.zalvelio.www.http.R.id.title_bar).findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        // a person race offers to invite friends: not now
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) != null); // after the saving dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Waiting for the editor to finish orders the list check after the save.
        until(edit::isFinishing);

        // the find page's race list reloads on the race event and lists it; a tap opens it and its registration
        until(() -> raceCount() == 1);
        // Only one race exists, so row 0 is the race just made.
        clickItem(host, R.id.recycleViewRace, 0);
        EzonTeamActDetailActivity detail = next(host, EzonTeamActDetailActivity.class);
        // The title and the registration button are polled together, so the click below lands on a
        // page loaded with this race's data.
        until(() -> detail.findViewById(R.id.tv_act_reg).getVisibility() == View.VISIBLE
                && "River 10k".equals(((TextView) detail.findViewById(R.id.tv_act_title)).getText().toString()));
        detail.findViewById(R.id.tv_act_reg).performClick();
        RaceRegActivity reg = next(detail, RaceRegActivity.class);
        reg.findViewById(R.id.tv_reg).performClick();
        // Registration counts as done once the button's text has turned into the has_reg string.
        until(() -> reg.getString(R.string.has_reg).equals(((TextView) reg.findViewById(R.id.tv_reg)).getText().toString()));

        // a run of the race's distance within its time finishes it: the list then opens the result
        TeamSteps.uploadRun(System.currentTimeMillis() - 600_000L, 10_500, 3000);
        // onRefresh is called directly, so the list reloads without a pull gesture.
        races.onRefresh();
        // raceInfoList is private, so it is read by reflection. setAccessible(true) must come
        // before get, or get throws IllegalAccessException.
        java.lang.reflect.Field shown = RaceFragment.class.getDeclaredField("raceInfoList");
        shown.setAccessible(true);
        until(() -> {
            try {
                java.util.List<?> list = (java.util.List<?>) shown.get(races);
                // The tap below is made only once the single listed race reports race_success, the
                // state in which the list opens RaceResultActivity.
                return list.size() == 1 && ((com.zalvelio.protocbuf.entity.Race.RaceInfo) list.get(0)).getRegStatus()
                        == com.zalvelio.protocbuf.entity.Race.RegLable.race_success;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked exception, so it is rethrown as an
                // AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
        clickItem(host, R.id.recycleViewRace, 0);
        RaceResultActivity result = next(host, RaceResultActivity.class);
        // how_num_place formatted with 1: the only registered runner must be ranked first.
        assertEquals(result.getString(R.string.how_num_place, 1), ((TextView) result.findViewById(R.id.tv_race_rank)).getText().toString());
        result.findViewById(R.id.tv_race_ranklist).performClick();
        RankListActivity rank = next(result, RankListActivity.class);
        // One rank row, for the one runner who finished.
        until(() -> count(rank, R.id.recycleview_rank) == 1);
    }

    /** The race editor's time picker shows its five wheels side by side on the screen, the year read plainly. */
    @Test
    public void raceTimePickerShowsEachWheel() throws Exception {
        // Opening the start-time field leads to a FragmentLoaderActivity, whose date field opens
        // the wheel dialog taken below.
        FragmentActivity host = racesPage("timer@example.org");
        races.getView().findViewById(R.id.iv_race_new).performClick();
        EzonTeamCreateActActivity edit = next(host, EzonTeamCreateActActivity.class);
        edit.findViewById(R.id.lineview_reg_start_time).performClick();
        Activity picker = next(edit, com.cyrorio.lib.base.ui.base.FragmentLoaderActivity.class);
        picker.findViewById(R.id.et_date_picker).performClick();
        android.app.Dialog wheels = ShadowDialog.getLatestDialog();
        // A view's width stays 0 until it has been laid out, so a positive year width is the sign
        // that the dialog has been measured.
        until(() -> wheels.findViewById(R.id.year).getWidth() > 0);
        for (int id : new int[]{R.id.day, R.id.month, R.id.year, R.id.hour, R.id.minute}) {
            View wheel = wheels.findViewById(id);
            // getRight is in the parent's coordinates, so a right edge no greater than the
            // parent's width means the wheel ends inside its row instead of being pushed off it.
            assertTrue(wheel.getWidth() > 0 && wheel.getRight() <= ((View) wheel.getParent()).getWidth());
        }
        // The year wheel's adapter is cast to NumericWheelAdapter. getItemText at the current item
        // gives the year the wheel shows, which must equal the first four characters of the date
        // field.
        cn.zalvelio.www.ezonrunning.view.wheel.WheelView year = wheels.findViewById(R.id.year);
        assertEquals(((TextView) picker.findViewById(R.id.et_date_picker)).getText().toString().substring(0, 4), // yyyy.MM.dd HH:mm
                ((cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter) year.getViewAdapter()).getItemText(year.getCurrentItem()));
    }

    /**
     * Checks the marathon calendar path: an entry added on the server for today, the user's run
     * counted as a half finish, and that run replayed on the animation screen.
     */
    @Test
    public void marathonCalendarDetailAndRouteAnimation() throws Exception {
        TestHost.start();
        // Today's date as eight digits, so the calendar entry falls on the day the test runs.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // the app has no call that enters a marathon: the server's editors do
        long calenderId = TestHost.server().addRaceCalender(today, "Lakeside Marathon", "Hangzhou", "http://127.0.0.1/reg",
                new String[]{"Full", "Half"}, new int[]{42195, 21097});
        becomeNewUser("marathoner@example.org");
        // A run of 21,300 starting early today, more than the half's 21,097. Its 6500 comes back
        // in the last assertion as the route's second duration.
        TeamSteps.uploadRun(TeamSteps.todayEarly(), 21_300, 6500);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Tab 2 is the marathon calendar.
        MarathonCalFragment calendar = findPage(host, 2, MarathonCalFragment.class);
        // one race row and the list's bottom spacer
        until(() -> layout(calendar.getView()) && host.findViewById(R.id.recycleview) != null && count(host, R.id.recycleview) == 2);
        clickItem(host, R.id.recycleview, 0);
        MarathonDetailInfoActivity detail = next(host, MarathonDetailInfoActivity.class);
        until(() -> "Lakeside Marathon".equals(((TextView) detail.findViewById(R.id.tv_marathon_title)).getText().toString()));
        // its half's page: the finishers
        ((android.view.ViewGroup) detail.findViewById(R.id.ll_marathon_items)).getChildAt(1).performClick();
        cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.FullMarathonActivity half = next(detail, cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.FullMarathonActivity.class);
        // start_full_complete formatted with 1: the one user with a qualifying run is the half's
        // only finisher.
        until(() -> half.getString(R.string.start_full_complete, 1).equals(((TextView) half.findViewById(R.id.tv_full_complete)).getText().toString()));

        // the half's first finisher's route, replayed on the map
        MarathonAnimationActivity.Companion.show(host, calenderId, 2L, 0L, 0);
        MarathonAnimationActivity animation = next(host, MarathonAnimationActivity.class);
        // The view model fills its movement LiveData asynchronously, so it is polled until set.
        until(() -> animation.viewModel.getMovementGps().getValue() != null);
        // The replayed route must hold two locations, and its duration at index 1 must equal the
        // 6500 passed to uploadRun.
        assertEquals(2, animation.viewModel.getMovementGps().getValue().getLocListCount());
        assertEquals(6500, (int) animation.viewModel.getMovementGps().getValue().getDurationList(1));
    }
}
