/*
 * Drives the training camp flow end to end under Robolectric's paused looper. A new user creates a
 * team, then a camp for it through the camp editor, and joins from the camp's home page. The test
 * then opens the management and posts pages, the camp list and the member list, and after
 * uploading a run, the record list. Each screen is opened from the intent its caller started,
 * through TeamSteps.next. Each wait idles the main looper through TeamSteps.until until the
 * condition holds.
 */
package cn.zalvelio.www.ezonrunning.team;

import static cn.zalvelio.www.ezonrunning.team.TeamSteps.becomeNewUser;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.clickItem;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.count;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.createTeam;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.next;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampHomePageActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampMemberActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingRecordListActivity;

import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.Trainingplan;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestHost;

/** Training camp screens opened as their callers open them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrainingCampScreensTest {
    /**
     * The settle comes before closeAll, so replies still in flight reach screens that have not yet
     * been destroyed.
     */
    @After
    public void close() throws Exception {
        TestHost.settle(); // the camp's requests answer in this test, not in the next one's screens
        TeamSteps.closeAll();
    }

    /** The dialog shown with that message. */
    private static android.app.Dialog shownWith(String message) {
        // The shown-dialogs list can still hold dialogs that were dismissed, so isShowing is
        // checked. Dialogs without a tv_text view give null and are skipped. Null means no match
        // yet, and the caller's until keeps polling.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.tv_text);
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) {
                return dialog;
            }
        }
        return null;
    }


    @Test
    public void createJoinListAndSeeMembersAndRecords() throws Exception {
        TestHost.start();
        // Publishing a plan first gives the camp editor's plan spinner an entry to list.
        TestHost.server().trainingPlans().publish(Trainingplan.TrainingPlan.newBuilder().setId(41).setName("5 km base")
                .build(), Collections.emptyList());
        // Signing up a fresh account means the team and camp below belong to this user alone.
        becomeNewUser("coach@example.org");
        // A bare FragmentActivity hosts createTeam's view model and serves as the caller that
        // starts each screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        long groupId = createTeam(host, "Camp Runners");

        // the team manager page opens the camp editor for its team; a new camp opens its home page, joining it
        EzonTeamTrainingCampEditActivity.Companion.show(host, groupId, 0L, 0L, true);
        EzonTeamTrainingCampEditActivity edit = next(host, EzonTeamTrainingCampEditActivity.class);
        // The spinner gets its adapter only after the editor's plan data arrives, so the looper is
        // idled until then.
        until(() -> ((Spinner) edit.findViewById(R.id.sp_team_plan)).getAdapter() != null);
        // what the image picker hands back
        edit.onFinished(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // The picker's bitmap is written out to a file, and saving waits until the view model
        // holds a path to an existing file.
        until(() -> edit.viewModel.getPicPath() != null && new java.io.File(edit.viewModel.getPicPath()).exists());
        ((EditText) edit.findViewById(R.id.et_team_name)).setText("Spring camp");
        ((EditText) edit.findViewById(R.id.et_team_slogan)).setText("Faster by May");
        ((EditText) edit.findViewById(R.id.et_team_info)).setText("Three runs a week");
        // its title bar's right button says what it does
        assertEquals(edit.getString(R.string.create), ((TextView) edit.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text)).getText().toString());
        // Looking the right text up under title_bar picks that bar's view, not another view
        // sharing the id.
        edit.findViewById(cn.zalvelio.www.http.R.id.title_bar).findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        // The editor finishes itself after a successful save, and the home page intent it started
        // is then read from it.
        until(edit::isFinishing);
        TrainingCampHomePageActivity home = next(edit, TrainingCampHomePageActivity.class);
        // joining asks first to take the camp's plan (its dialog, whatever other dialog shows after it)
        android.app.Dialog[] join = {null};
        // The assignment inside the lambda keeps the found dialog for the tap. Matching by message
        // ignores any other dialog shown alongside it.
        until(() -> (join[0] = shownWith(home.getString(R.string.join_team_tip_plan))) != null);
        join[0].findViewById(R.id.tv_ok).performClick();
        // The join button's text turning into the rank label marks the join reply as handled.
        until(() -> home.getString(R.string.rank).equals(((TextView) home.findViewById(R.id.tv_training_camp_join)).getText().toString()));
        assertEquals("Spring camp", ((TextView) home.findViewById(R.id.tv_training_camp_name)).getText().toString());
        // One member: the creator, who has just joined.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_training_camp_num)).getText().toString());
        // scrolled, its title bar turns navy: the bar's words (Management) read on it
        home.onScroll(1000);
        com.cyrorio.lib.base.widget.TitleTopBar bar = home.findViewById(cn.zalvelio.www.http.R.id.title_bar);
        // 4.5 is the WCAG AA contrast minimum for normal text, checked against the bar's solid
        // background after a large scroll.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(bar.getRightTextView().getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor()) >= 4.5);
        // the camp's management (its title bar's right text) and all its posts open
        home.findViewById(cn.zalvelio.www.http.R.id.title_bar).findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        // Robolectric hands out started intents in order, so management is taken first and the
        // posts page next.
        FragmentLoaderActivity manager = next(home, FragmentLoaderActivity.class);
        until(() -> manager.findViewById(R.id.liv_member) != null);
        home.findViewById(R.id.tv_training_camp_post_all).performClick();
        FragmentLoaderActivity posts = next(home, FragmentLoaderActivity.class);
        until(() -> posts.findViewById(R.id.iv_post_new) != null);

        // Opened with the commander role, the list should show only the camp created above.
        TrainingCampListActivity.Companion.show(host, groupId, EzonGroup.EzonGroupRole.Ezon_Group_Commander);
        TrainingCampListActivity list = next(host, TrainingCampListActivity.class);
        until(() -> count(list, R.id.recycleview_race_list) == 1);

        // The camp id comes from the home page's intent, the same id the editor passed to it.
        long campId = home.getIntent().getLongExtra("keyTrainingCampId", 0);
        TrainingCampMemberActivity.Companion.show(host, campId);
        TrainingCampMemberActivity members = next(host, TrainingCampMemberActivity.class);
        until(() -> count(members, R.id.recyclerView) == 1);

        // a run after joining is one of the camp's records; the home page hands their ids to the record list
        TeamSteps.uploadRun(System.currentTimeMillis() + 1000, 5000, 1500);
        // A fresh home page is opened so that its data loads after the upload.
        TrainingCampHomePageActivity.Companion.show(host, campId, false);
        TrainingCampHomePageActivity again = next(host, TrainingCampHomePageActivity.class);
        until(() -> "Spring camp".equals(((TextView) again.findViewById(R.id.tv_training_camp_name)).getText().toString()));
        // A single child here is the member's one plan card.
        until(() -> ((ViewGroup) again.findViewById(R.id.parent_training_info)).getChildCount() == 1); // the member's plan card
        again.findViewById(R.id.tv_training_data_mine_all).performClick();
        TrainingRecordListActivity records = next(again, TrainingRecordListActivity.class);
        // The record list receives the record ids as a long array under arr inside the
        // trainingRecordList bundle, and the one run gives one id.
        assertEquals(1, records.getIntent().getBundleExtra("trainingRecordList").getLongArray("arr").length);
    }
}
