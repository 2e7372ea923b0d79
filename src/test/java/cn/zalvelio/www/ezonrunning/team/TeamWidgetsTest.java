/*
 * Exercises three UI pieces in isolation: the tab strip's select and reselect callbacks, the
 * popup's inflate, show and dismiss cycle, and how the leaderboard callback turns a reply into a
 * LiveData resource. The tests share no state, and each builds what it needs in a bare Robolectric
 * activity or with no activity at all.
 */
package cn.zalvelio.www.ezonrunning.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.zalvelio.protocbuf.entity.EzonGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct;
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.LeaderboardCallback;
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;
import cn.zalvelio.www.ezonrunning.view.EasyPopup;
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity;

@RunWith(RobolectricTestRunner.class)
public class TeamWidgetsTest {

    @Test
    public void tabLayoutSelectsAndReselects() {
        // A plain Activity set up by Robolectric gives the widget a themed context without any app
        // screen behind it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonTabLayout layout = new CommonTabLayout(activity);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("week", 0, 0));
        tabs.add(new TabEntity("month", 0, 0));
        // setTabData builds one child view per entry, so two entries give the two children counted
        // below.
        layout.setTabData(tabs);
        // The listener appends to this list, so the assertions can check both the kind of each
        // event and its order.
        final List<String> events = new ArrayList<>();
        layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect " + position);
            }
        });
        assertEquals(2, layout.getChildCount());
        // Before any tap, the first tab is already the selected one.
        assertTrue(layout.getChildAt(0).isSelected());

        // The first tap on tab 1 moves the selection and reports onTabSelect, and the second tap
        // on the now-current tab reports onTabReselect instead.
        layout.getChildAt(1).performClick();
        layout.getChildAt(1).performClick();

        assertEquals(1, layout.getCurrentTab());
        assertTrue(layout.getChildAt(1).isSelected());
        assertFalse(layout.getChildAt(0).isSelected());
        assertEquals("select 1", events.get(0));
        assertEquals("reselect 1", events.get(1));
    }

    @Test
    public void popupInflatesItsContentAndShowsBelowTheAnchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        // The anchor gets a fixed size inside a root that becomes the content view, so it is in a
        // window when the popup is shown against it.
        root.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        activity.setContentView(root);
        final View[] seen = new View[1];
        // apply() inflates the layout and hands the inflated view to the view listener, so seen[0]
        // is filled before the popup is ever shown.
        EasyPopup popup = EasyPopup.create()
                .setContentView(activity, R.layout.layout_popup_menses_more)
                .setFocusAndOutsideEnable(true)
                .setOnViewListener((view, p) -> seen[0] = view)
                .apply();

        assertNotNull(popup.getContentView());
        assertSame(popup.getContentView(), seen[0]);

        popup.showAtAnchorView(anchor, 2, 0);
        // Idling the main looper runs the posted work, so attachment is checked only after the
        // show has completed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.getContentView().isAttachedToWindow());
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.getContentView().isAttachedToWindow());
    }

    @Test
    public void leaderboardReplyKeepsTheBoardItWasAskedFor() {
        // The callback writes into this LiveData directly, and the test reads getValue without an
        // observer.
        MutableLiveData<Resource<LeaderBoardResponseStruct>> liveData = new MutableLiveData<>();
        // A success reply with an empty default response still yields data whose type and rank
        // type are the ones given to the constructor.
        new LeaderboardCallback(LeaderBoardResponseStruct.LB_Group_Week, -1, liveData)
                .onResult(0, "", EzonGroup.LeaderboardResponse.getDefaultInstance());

        Resource<LeaderBoardResponseStruct> res = liveData.getValue();
        assertEquals(Resource.Status.SUCCESS, res.getStatus());
        assertEquals(LeaderBoardResponseStruct.LB_Group_Week, res.getData().getType());
        assertEquals(-1, res.getData().getRankType());

        // A nonzero code with null data gives an ERROR carrying the reply's message, and it
        // replaces the earlier SUCCESS value in the same LiveData.
        new LeaderboardCallback(LeaderBoardResponseStruct.LB_Group_Week, 0, liveData).onResult(5, "no board", null);
        assertEquals(Resource.Status.ERROR, liveData.getValue().getStatus());
        assertEquals("no board", liveData.getValue().getMessage());
    }
}
