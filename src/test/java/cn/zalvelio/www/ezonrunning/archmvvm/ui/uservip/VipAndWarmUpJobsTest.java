/*
 * Runs the VIP centre, the VIP buy screen, the warm-up move list and the move description against
 * the server that TestHost starts, with the main looper paused. Before each test a new account
 * signs up and a plain Activity is built as home. Each test starts a screen from home through the
 * screen's show method, and openNext builds the recorded intent and checks which activity it
 * names. Screen states that depend on server answers are polled with waitFor. The expand click and
 * the page change are read straight away.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup.WarmUpDesActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup.WarmUpListActivity;
import cn.zalvelio.www.http.UserCacheManager;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubserver.TestHost;

/** The VIP centre and buy screen (payment answers unpaid), and the warm-up list and its description. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VipAndWarmUpJobsTest {
    /**
     * Static so the phone suffix keeps increasing across test instances in one run.
     */
    private static int accounts;
    private Application app;
    private Activity home;

    @Before
    public void signIn() throws Exception {
        app = TestHost.start();
        TestHost.signUp(app, "1360000" + String.format("%04d", ++accounts));
        // A bare Activity acts as the caller whose started intents openNext reads.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        // Each pass idles the main looper so server callbacks can run, then sleeps 10 ms. The
        // final assert fails with "timed out" if the condition never held.
        for (TestHost.Wait wait = new TestHost.Wait(); !condition.get() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.get());
    }

    private <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Unlike polling, this expects the intent to be recorded already, so it only follows show
        // calls that start the activity at once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A member without VIP asks for the free membership; the stand-in refuses it and the screen says so. */
    @Test
    public void vipCentreFreeMembershipIsRefused() throws Exception {
        UserVipActivity.show(home);
        UserVipActivity vip = openNext(home, UserVipActivity.class);
        // The bottom button shows the join_exp label only after the user's VIP state has loaded,
        // so the click waits for it.
        waitFor(() -> text(vip, R.id.tv_bottom_btn).equals(vip.getString(R.string.join_exp)));
        vip.findViewById(R.id.tv_bottom_btn).performClick();
        waitFor(() -> vip.userVipModel.getPayResult().getValue() != null);
        // The pay result reports the join_fail_rty message when the server refuses the free
        // membership.
        assertEquals(vip.getString(R.string.join_fail_rty), vip.userVipModel.getPayResult().getValue().getPayInfo());
        // The cached user still has an empty VIP end time, so no membership was granted.
        assertTrue(UserCacheManager.getInstance().getUserInfo().getEzonVipEndTime().isEmpty());
    }

    /** A member whose VIP runs is offered no buy button. */
    @Test
    public void runningVipHidesTheBuyButton() throws Exception {
        // Writes a VIP end time into the cached user before the screen opens, so the screen sees a
        // running membership.
        UserCacheManager.getInstance().saveUserInfo(UserCacheManager.getInstance().getUserInfo().toBuilder()
                .setEzonVipEndTime("20991231000000").build());
        UserVipActivity.show(home);
        UserVipActivity vip = openNext(home, UserVipActivity.class);
        waitFor(() -> vip.findViewById(R.id.tv_bottom_btn).getVisibility() == View.GONE);
    }

    /** The buy screen finds nothing for sale and offers to retry. */
    @Test
    public void buyScreenShowsNoGoods() throws Exception {
        UserVipBuyActivity.show(home, "");
        UserVipBuyActivity buy = openNext(home, UserVipBuyActivity.class);
        // With no goods from the server, the error view is shown and the goods list is hidden.
        waitFor(() -> buy.findViewById(R.id.view_goods_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, buy.findViewById(R.id.list_goods).getVisibility());
    }

    /** The warm-up list shows ten moves, thirty when expanded; a move opens its description page. */
    @Test
    public void warmUpListAndDescription() throws Exception {
        WarmUpListActivity.Companion.show(home, WarmUpListActivity.TYPE_WARM_UP);
        WarmUpListActivity list = openNext(home, WarmUpListActivity.class);
        RecyclerView moves = list.findViewById(R.id.recyclerView);
        // The list shows ten moves collapsed. The expand click raises the count to thirty without
        // waiting for any server call.
        assertEquals(10, moves.getAdapter().getItemCount());
        list.findViewById(R.id.parentExpand).performClick();
        assertEquals(30, moves.getAdapter().getItemCount());
        // Idling lets the layout pass run, so the list has a height and its view holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(moves.getHeight() > 0); // the screen's own layout gives the list room
        // Adapter position 3 is the fourth move, so the description page reads 4/30. Moving the
        // pager to item 5 makes it read 6/30.
        moves.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.parentContent).performClick();

        WarmUpDesActivity description = openNext(list, WarmUpDesActivity.class);
        assertEquals("4/30", text(description, R.id.tvPosition));
        ((ViewPager) description.findViewById(R.id.viewPager)).setCurrentItem(5);
        assertEquals("6/30", text(description, R.id.tvPosition));
    }
}
