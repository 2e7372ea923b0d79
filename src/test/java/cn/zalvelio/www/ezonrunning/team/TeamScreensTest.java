/*
 * Opens the team screens through the app's own entry points: Companion.show launchers on a bare
 * FragmentActivity, or a Host phone that launches MainActivity and taps through its tabs. A fresh
 * server is started before each test. Tests sign up users through TeamSteps and switch with
 * TeamSteps.signIn to act as team head and then as member. Picker screens are mostly skipped by
 * delivering their results to onActivityResult, while the phone-driven tests go through the
 * gallery, clip and place-search screens. newActivity and management are the shared paths for
 * making a team activity and for reaching a team's management page.
 */
package cn.zalvelio.www.ezonrunning.team;

import static cn.zalvelio.www.ezonrunning.team.TeamSteps.becomeNewUser;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.clickItem;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.count;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.createTeam;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.next;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.launch;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.open;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.page;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.tap;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.top;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActMemberActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamCreateActActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamDragonRankActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamEditActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamHomePageFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamJoinApproveActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamMemberManagerActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamSearchFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.LocationSearchActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.RaceListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.MainTeamFragment;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.ezonrunning.view.clip.PicClipActivity;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;
import androidx.lifecycle.ViewModelProviders;
import com.zalvelio.protocbuf.entity.EzonGroup;
import org.robolectric.shadows.ShadowDialog;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RaceRegActivity;

import com.amap.api.services.core.LatLonPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;
import stubserver.TestHost;

/** Team screens opened as their callers open them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TeamScreensTest {
    /** The phone of a test that goes through the app as a person does. */
    private Host phone;

    /**
     * Runs after every test. TeamSteps.closeAll always runs, and the activity-stack teardown runs
     * only when the test made a phone.
     */
    @After
    public void close() throws Exception {
        TeamSteps.closeAll();
        if (phone != null) {
            ActivityStack.getInstance().finishAll();
            phone.settle();
            System.clearProperty("robolectric.bindRealServices"); // the host's: later tests bind as they did
        }
    }

    /**
     * The Application TestHost.start returns, used to format expected strings with the app's own
     * resources.
     */
    private Application app;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
    }

    /**
     * Now plus offset milliseconds as fourteen digits, year to second, with ASCII digits because
     * of Locale.US; at(-3_600_000) is an hour ago.
     */
    private static String at(long offset) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis() + offset));
    }

    /** A team activity made from the team manager page, with the pickers' picture, place and times (none: the times
     * the editor offers, registration from in an hour, the activity in two days) and the distance typed; returns the
     * team's activity list. */
    private static RaceListActivity newActivity(FragmentActivity host, long groupId, String km, String... times) throws Exception {
        // Opens the activity editor through its launcher for the team and delivers the picture,
        // the given times and the place through onActivityResult. It fills in name, distance and
        // description, saves, waits for the editor to finish, then opens the team's activity list.
        // It returns once the list shows exactly one row, so it expects a team with no earlier
        // activities.
        EzonTeamCreateActActivity.Companion.show(host, groupId, null);
        EzonTeamCreateActActivity edit = next(host, EzonTeamCreateActActivity.class);
        File picture = File.createTempFile("act", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(edit).callOnActivityResult(559, Activity.RESULT_OK, new Intent().putExtra("SELECT_PATH", picture.getPath()));
        // The given times go to request codes 555, 556 and onward in argument order. With none
        // given, the editor keeps the times it offers.
        for (int i = 0; i < times.length; i++) {
            shadowOf(edit).callOnActivityResult(555 + i, Activity.RESULT_OK, new Intent().putExtra("resultText", times[i]));
        }
        shadowOf(edit).callOnActivityResult(560, Activity.RESULT_OK, new Intent().putExtra("SELECT_LOC",
                new LocData(new LatLonPoint(30.25, 120.15), "West Lake", "Lakeside", true, "Zhejiang", "Hangzhou")));
        ((EditText) edit.findViewById(R.id.et_act_name)).setText("Lake 5k");
        ((EditText) edit.findViewById(R.id.et_act_distance)).setText(km);
        ((EditText) edit.findViewById(R.id.et_act_des)).setText("Round the lake");
        edit.findViewById(cn.zalvelio.www.http.R.id.title_bar).findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        // Waiting for the editor to finish orders the list's opening after the save.
        until(edit::isFinishing);
        RaceListActivity.Companion.show(host, groupId);
        RaceListActivity list = next(host, RaceListActivity.class);
        until(() -> count(list, R.id.recycleview_race_list) == 1);
        return list;
    }

    /** The activity editor's picture dialog names its album, camera and default picture, each in words of its own that read on its panel. */
    @Test
    public void pictureDialogChoicesReadOnItsPanel() throws Exception {
        // No user is signed up, and team id 1 is passed, since only the editor's dialog is
        // checked.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EzonTeamCreateActActivity.Companion.show(host, 1, null);
        EzonTeamCreateActActivity edit = next(host, EzonTeamCreateActActivity.class);
        edit.findViewById(R.id.parent_pick_bg).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        // The panel colour is the dialog window's background, which must be a ColorDrawable; any
        // other drawable fails the cast.
        int panel = ((ColorDrawable) pick.getWindow().getDecorView().getBackground()).getColor();
        Set<String> words = new HashSet<>();
        for (int id : new int[] {R.id.parent_album, R.id.parent_camera, R.id.tv_default}) {
            TextView choice = pick.findViewById(id);
            // calculateContrast returns a ratio from 1 to 21; black on white, for example, gives
            // 21. 4.5 is the WCAG minimum for normal text.
            assertTrue(choice.getText() + " reads on its panel", choice.length() > 0 && ColorUtils.calculateContrast(choice.getCurrentTextColor(), panel) >= 4.5);
            words.add(choice.getText().toString());
        }
        // Three distinct texts means no two choices share their words.
        assertEquals(3, words.size());
    }

    @Test
    public void activityNotYetBegunShowsItsTimesAndOffersRegistration() throws Exception {
        // No times are passed, so the editor's offered times apply and registration has not yet
        // begun. The detail must show the time range, and the registration screen must offer
        // will_apply.
        becomeNewUser("early@example.org");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RaceListActivity list = newActivity(host, createTeam(host, "Early Runners"), "5");
        clickItem(list, R.id.recycleview_race_list, 0);
        EzonTeamActDetailActivity detail = next(list, EzonTeamActDetailActivity.class);
        until(() -> detail.findViewById(R.id.tv_act_reg).getVisibility() == View.VISIBLE);
        // Four digits, dot, two, dot, two, then hours and minutes, then a space, a tilde and a
        // space, followed by anything for the end time.
        assertTrue(((TextView) detail.findViewById(R.id.tv_act_time)).getText().toString().matches("\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d ~ .*"));
        detail.findViewById(R.id.tv_act_reg).performClick();
        RaceRegActivity reg = next(detail, RaceRegActivity.class);
        assertEquals(reg.getString(R.string.will_apply), ((TextView) reg.findViewById(R.id.tv_reg)).getText().toString());
    }

    @Test
    public void activityDistanceKeepsItsDecimal() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        becomeNewUser("half@example.org");
        // The distance is typed as 5.5 kilometres.
        RaceListActivity list = newActivity(host, createTeam(host, "Half Runners"), "5.5");
        clickItem(list, R.id.recycleview_race_list, 0);
        TextView distance = next(list, EzonTeamActDetailActivity.class).findViewById(R.id.tv_act_distance);
        until(() -> distance.length() > 0);
        // The expected text comes from the same resource formatted with 5.5f, so the decimal
        // separator matches the locale the app uses.
        assertEquals(app.getString(R.string.start_full_km, 5.5f), distance.getText().toString()); // typed 5.5, kept as 5500 m
    }

    @Test
    public void createTeamActivityRegisterAndSeeMembersAndLeaderboard() throws Exception {
        becomeNewUser("actlead@example.org");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        long groupId = createTeam(host, "Act Runners");

        long hour = 3600_000L;
        // The four times leave registration and the activity open now: an hour ago, a day ahead,
        // half an hour ago, two days ahead.
        RaceListActivity list = newActivity(host, groupId, "5", at(-hour), at(24 * hour), at(-hour / 2), at(48 * hour));
        clickItem(list, R.id.recycleview_race_list, 0);
        EzonTeamActDetailActivity detail = next(list, EzonTeamActDetailActivity.class);
        until(() -> "Lake 5k".equals(((TextView) detail.findViewById(R.id.tv_act_title)).getText().toString()));
        detail.findViewById(R.id.tv_act_reg).performClick();
        RaceRegActivity reg = next(detail, RaceRegActivity.class);
        reg.findViewById(R.id.tv_reg).performClick();
        until(() -> reg.getString(R.string.has_reg).equals(((TextView) reg.findViewById(R.id.tv_reg)).getText().toString()));

        detail.findViewById(R.id.tv_act_members).performClick();
        EzonTeamActMemberActivity members = next(detail, EzonTeamActMemberActivity.class);
        // One member listed: the head, who has just registered.
        until(() -> count(members, R.id.recyclerView) == 1);

        // A run starting ten minutes ago, inside the activity's window. The dragon rank must then
        // list one runner.
        TeamSteps.uploadRun(System.currentTimeMillis() - 600_000L, 6000, 1800);
        EzonTeamDragonRankActivity.Companion.show(host, groupId, false, 0);
        EzonTeamDragonRankActivity rank = next(host, EzonTeamDragonRankActivity.class);
        until(() -> count(rank, R.id.rv_dragon_rank) == 1);
    }

    @Test
    public void headApprovesThenAppointsAnAdminAndRemovesAMember() throws Exception {
        becomeNewUser("head@example.org");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The head creates the team. The member then applies through the view model rather than a
        // screen, as the current user.
        long groupId = createTeam(host, "Managed Runners");
        becomeNewUser("member@example.org");
        EzonTeamViewModel team = ViewModelProviders.of(host).get(EzonTeamViewModel.class);
        team.applyToGroup(groupId);
        assertTrue(TeamSteps.await(team.getEzonGroupApplyLiveDataPublic()).getIsSuccess());

        // Back as the head, who alone may approve.
        TeamSteps.signIn("head@example.org");
        EzonTeamJoinApproveActivity.Companion.show(host, groupId);
        EzonTeamJoinApproveActivity approve = next(host, EzonTeamJoinApproveActivity.class);
        until(() -> count(approve, R.id.recycleview_join) == 1);
        // The row's holder is fetched after its click; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        clickItem(approve, R.id.recycleview_join, 0);
        ((RecyclerView) approve.findViewById(R.id.recycleview_join)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pass).performClick();
        until(() -> count(approve, R.id.recycleview_join) == 0);

        EzonTeamMemberManagerActivity.Companion.show(host, groupId, EzonGroup.EzonGroupRole.Ezon_Group_Commander);
        EzonTeamMemberManagerActivity manage = next(host, EzonTeamMemberManagerActivity.class);
        // Two rows: the head and the approved member. Rows 1 below are taken to be the member.
        until(() -> count(manage, R.id.recycleview_manager) == 2);
        RecyclerView list = manage.findViewById(R.id.recycleview_manager);
        clickItem(manage, R.id.recycleview_manager, 1);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_admin).performClick();
        // Appointment counts as done once row 1's role text reads group_clerk.
        until(() -> manage.getString(R.string.group_clerk).equals(((TextView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.tv_role)).getText().toString()));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_del).performClick();
        // Removal waits on the confirm dialog; only its OK sends it, after which the list drops to
        // one row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> count(manage, R.id.recycleview_manager) == 1);
    }

    @Test
    public void memberLeavesTheTeam() throws Exception {
        becomeNewUser("leader@example.org");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        long groupId = createTeam(host, "Leaving Runners");
        becomeNewUser("leaver@example.org");
        EzonTeamViewModel team = ViewModelProviders.of(host).get(EzonTeamViewModel.class);
        team.applyToGroup(groupId);
        assertTrue(TeamSteps.await(team.getEzonGroupApplyLiveDataPublic()).getIsSuccess());
        TeamSteps.signIn("leader@example.org");
        EzonTeamJoinApproveActivity.Companion.show(host, groupId);
        EzonTeamJoinApproveActivity approve = next(host, EzonTeamJoinApproveActivity.class);
        until(() -> count(approve, R.id.recycleview_join) == 1);
        // pass_all approves every pending applicant, here the one.
        approve.findViewById(R.id.tv_team_pass_all).performClick();
        until(() -> count(approve, R.id.recycleview_join) == 0);

        // the member's team page loads the team, whose management's exit sends back the id the detail gave
        TeamSteps.signIn("leaver@example.org");
        // A new activity gives the leaver a view model of their own, not the head's from host.
        EzonTeamViewModel mine = ViewModelProviders.of(Robolectric.buildActivity(FragmentActivity.class).setup().get()).get(EzonTeamViewModel.class);
        mine.setTeamSelection(groupId, 0L, false);
        // exitEzonGroup is called only after the team info has arrived, matching the order the
        // screens follow.
        TeamSteps.await(mine.getEzonGroupInfoLiveData());
        mine.exitEzonGroup();
        assertTrue(TeamSteps.await(mine.getEzonGroupExitLiveDataPublic()).getIsSuccess());
    }

    /**
     * Follows a team from creation on the team tab, through a search and application by a second
     * user, to approval by the founder. It ends on what the member's management shows.
     */
    @Test
    public void teamMadeFromTheTeamTabIsFoundAppliedToAndApproved() throws Exception {
        becomeNewUser("founder@example.org");
        phone = new Host();
        MainActivity main = launch(phone);
        tap(phone, main.findViewById(R.id.rb_ezon_team));
        TextView create = page(main, MainTeamFragment.class).findViewById(R.id.iv_team_ope);
        // The create button is tapped only once its text reads team_create_new.
        until(() -> main.getString(R.string.team_create_new).equals(create.getText().toString()));
        tap(phone, create);
        EzonTeamEditActivity edit = top(phone, EzonTeamEditActivity.class);

        // the logo: a picture picked in the gallery, confirmed on the clip screen
        File logo = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            // A real 200×160 PNG is written, since the clip screen needs a decodable picture.
            Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File saved = new File(ConstantValue.DIR_BITMAP_CACHES);
        // The number of files already in the bitmap cache. A new file there shows the clip screen
        // saved the logo.
        int before = saved.exists() ? saved.list().length : 0;
        // The file is handed to the phone before the logo tap, so it is set by the time the
        // gallery is opened.
        phone.pick(logo);
        tap(phone, edit.findViewById(R.id.iv_team_logo));
        tap(phone, top(phone, PicClipActivity.class).findViewById(R.id.tv_ok));
        until(() -> saved.exists() && saved.list().length > before);

        // the place: found by its words in the place search
        tap(phone, edit.findViewById(R.id.tv_team_loc_pick));
        LocationSearchActivity places = top(phone, LocationSearchActivity.class);
        ((EditText) places.findViewById(R.id.et_search)).setText("west lake");
        // The phone settles after typing so the place search can run before results are polled.
        phone.settle();
        until(() -> count(places, R.id.recycleview_loc_result) > 0);
        clickItem(places, R.id.recycleview_loc_result, 0);
        phone.settle();
        // The chosen place's name comes back into the edit screen's place field.
        assertEquals("West Lake", ((EditText) top(phone, EzonTeamEditActivity.class).findViewById(R.id.et_team_loc)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_team_name)).setText("Harbour Striders");
        ((EditText) edit.findViewById(R.id.et_team_slogan)).setText("Every morning");
        ((EditText) edit.findViewById(R.id.et_team_desc)).setText("We run at six");
        ((EditText) edit.findViewById(R.id.et_team_date)).setText("2026-12-01");
        tap(phone, edit.findViewById(R.id.cb_team_check)); // joining needs approval
        tap(phone, edit.findViewById(cn.zalvelio.www.http.R.id.title_bar).findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text));
        until(edit::isFinishing);

        becomeNewUser("seeker@example.org");
        // A fresh MainActivity for the new user. Without a team, the team tab shows the search
        // page.
        MainActivity seekerMain = launch(phone);
        tap(phone, seekerMain.findViewById(R.id.rb_ezon_team));
        View recommend = page(seekerMain, EzonTeamSearchFragment.class);
        ((EditText) recommend.findViewById(R.id.et_search)).setText("Harbour");
        tap(phone, recommend.findViewById(R.id.tv_search));
        RecyclerView groups = recommend.findViewById(R.id.rv_groups);
        // Exactly one team matches Harbour, the one just made.
        until(() -> groups.getAdapter().getItemCount() == 1);
        clickItem(groups, 0);
        phone.settle();
        FragmentLoaderActivity home = top(phone, FragmentLoaderActivity.class);
        String apply = home.getString(R.string.apply_join);
        // The join button may be missing until the team home loads, so it is checked for null
        // first. Its text must read apply_join before the tap.
        until(() -> home.findViewById(R.id.tv_team_home_join) != null
                && apply.equals(((TextView) home.findViewById(R.id.tv_team_home_join)).getText().toString()));
        tap(phone, home.findViewById(R.id.tv_team_home_join));
        // A change from apply_join shows the application was sent.
        until(() -> !apply.equals(((TextView) home.findViewById(R.id.tv_team_home_join)).getText().toString()));

        // the founder's team page is the team's home page; its management approves the application
        FragmentLoaderActivity manager = management("founder@example.org");
        // The approval entry appears once the management page has loaded the team.
        until(() -> manager.findViewById(R.id.liv_join_approve) != null);
        tap(phone, manager.findViewById(R.id.liv_join_approve));
        EzonTeamJoinApproveActivity approve = top(phone, EzonTeamJoinApproveActivity.class);
        until(() -> count(approve, R.id.recycleview_join) == 1);
        tap(phone, approve.findViewById(R.id.tv_team_pass_all));
        until(() -> count(approve, R.id.recycleview_join) == 0);

        // the new member's management offers only what a member may do: no camp creation
        FragmentLoaderActivity memberManager = management("seeker@example.org");
        // The member entry being present confirms the page has loaded, and the camp-creation entry
        // must not be shown.
        until(() -> memberManager.findViewById(R.id.liv_member) != null
                && !memberManager.findViewById(R.id.liv_create_training_camp).isShown());
    }

    @Test
    public void editPageShowsTheTeamsPlaceAndLogoAndKeepsThemWhenSavedUntouched() throws Exception {
        becomeNewUser("editor@example.org");
        phone = new Host();
        createTeam(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "Lake Striders");
        // Each pass waits for the place West Lake and a logo whose pixel (4, 4) is blue, then
        // saves without changes. On the second pass the same wait proves the save kept both.
        for (int opened = 0; opened < 2; opened++) { // opened from the management, saved as it is, opened again
            tap(phone, management("editor@example.org").findViewById(R.id.liv_edit));
            EzonTeamEditActivity edit = top(phone, EzonTeamEditActivity.class);
            ImageView logo = edit.findViewById(R.id.iv_team_logo);
            until(() -> "West Lake".equals(((EditText) edit.findViewById(R.id.et_team_loc)).getText().toString())
                    && logo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(4, 4) == Color.BLUE);
            tap(phone, edit.findViewById(cn.zalvelio.www.http.R.id.title_bar).findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text));
            until(edit::isFinishing);
        }
    }

    /** Signs in by e-mail and opens the team's management from the team tab's title bar (its right button). */
    private FragmentLoaderActivity management(String email) throws Exception {
        // Signs in, launches a fresh main screen and opens the team tab's home page. It waits
        // until the title bar's right text reads the management string, taps it and returns the
        // screen on top. phone must already be set by the caller.
        TeamSteps.signIn(email);
        MainActivity main = launch(phone);
        tap(phone, main.findViewById(R.id.rb_ezon_team));
        TextView manage = page(main, EzonTeamHomePageFragment.class).findViewById(R.id.title_bar)
                .findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text);
        until(() -> main.getString(R.string.management).equals(manage.getText().toString()));
        tap(phone, manage);
        return top(phone, FragmentLoaderActivity.class);
    }
}
