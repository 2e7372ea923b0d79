/*
 * Robolectric tests run the app's start under the manifest's Application with a paused main
 * looper, so each test moves the looper forward itself. launchSplash builds Splash from a launcher
 * intent, advances the looper by 1.1 s and returns the activity Splash then started. The first two
 * tests check whether that activity is the login screen or Main; the second caches a user with a
 * mobile number first. The last tests pass route strings to RouteManager from a plain host
 * activity and check the target and extras of the intent it starts. TestHost.start runs before
 * each test and TestHost.settle after each one.
 */
package cn.zalvelio.www.ezonrunning.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.FindFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonCalFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity;
import cn.zalvelio.www.ezonrunning.manager.route.RouteManager;
import cn.zalvelio.www.ezonrunning.ui.LoginDirectActivity;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.ezonrunning.ui.SplashActivity;
import cn.zalvelio.www.ezonrunning.ui.WebActivity;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain through the manifest's Application: Splash, the login gate, Main, and the routes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartChainTest {

    /**
     * Runs TestHost.start before each test; its return value is not used here.
     */
    @Before
    public void pointAtStandInServer() throws Exception {
        stubserver.TestHost.start();
    }

    @After
    public void settle() throws Exception {
        stubserver.TestHost.settle();
    }

    /**
     * Builds Splash from a launcher intent and takes it through create, start and resume with
     * setup. It then advances the paused main looper by 1100 ms, so anything Splash posted with up
     * to that delay runs. Returns the next activity the application recorded as started, or null
     * if there was none.
     */
    private Intent launchSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The explicit class name makes the intent target Splash, as a launcher tap would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutAccountSplashOpensLogin() {
        // Confirms that Robolectric built the manifest's EzonRunningApplication, so the rest of
        // the chain runs under that class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EzonRunningApplication);
        assertEquals(LoginDirectActivity.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void boundAccountOpensMainWhereARaceCalendarLinkShowsTheFindPagesCalendar() {
        // Caches a user whose only field set is a mobile number; the next assertion shows this is
        // enough for Splash to choose Main.
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder()
                .setMobile(User.MobileModel.newBuilder().setMobile("13800000000")).build());
        Intent next = launchSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Main is built from the exact intent Splash started, so Main receives the same extras as
        // in a real start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The route opens on Main itself and the looper is idled. Main switches its own tabs: the
        // pager lands on index 2 and the find button is checked. The find page's child
        // MarathonCalFragment, looked up with its class name as tag, is visible.
        RouteManager.getInstance().open(main, "ezon://RaceCalender");
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(com.zalvelio.health.android.R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_find)).isChecked());
        Fragment find = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FindFragment).findFirst().get();
        assertTrue(find.getChildFragmentManager().findFragmentByTag(MarathonCalFragment.class.getName()).isVisible());
    }

    @Test
    public void ezonRouteOpensItsPage() {
        // A bare Activity is enough as host, because the checks only read the intent it was asked
        // to start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.getInstance().open(host, "ezon://RaceInfoDetail?dataId=42");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EzonTeamActDetailActivity.class.getName(), next.getComponent().getClassName());
        // The query's dataId arrives as a long extra; with a default of 0, a missing or unparsed
        // id fails the check.
        assertEquals(42L, next.getLongExtra("KEY_RACE_ID", 0L));
    }

    @Test
    public void httpLinkOpensWebPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain http link goes to WebActivity, with the whole URL unchanged in KEY_URL.
        RouteManager.getInstance().open(host, "http://127.0.0.1:8445/v3/page");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8445/v3/page", next.getStringExtra("KEY_URL"));
    }
}
