/*
 * Follows a push click end to end with a paused main looper. EzonPushActivity gets the push body
 * and starts the app's launch intent carrying KEY_PUSH_BODY. That intent resolves to
 * SplashActivity, which after a short wait starts MainActivity, and MainActivity starts
 * WebActivity with the push's URL. Each test first starts the test host and caches a user with id
 * 31. The expected URL carries that id because the payload sets needUserId. After each test the
 * host is settled.
 */
package cn.zalvelio.www.ezonrunning.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalvelio.protocbuf.entity.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.ezonrunning.ui.SplashActivity;
import cn.zalvelio.www.ezonrunning.ui.WebActivity;
import cn.zalvelio.www.http.UserCacheManager;
import stubserver.TestHost;

/** A push's click: the push activity launches the app with its body, and the app opens the push's page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushOpensPageTest {
    /**
     * The application from TestHost.start; its queue of started activities is what the test reads.
     */
    private Application app;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(31)
                .setMobile(User.MobileModel.newBuilder().setMobile("13800000031")).build());
    }

    @After
    public void settle() throws Exception {
        stubserver.TestHost.settle();
    }

    /** The next activity of that class started (permission requests come between). */
    private Intent started(Class<?> target) {
        // Takes started intents off the queue in order. Skipped ones are consumed too, so a later
        // call only sees starts after the one returned.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                return next;
            }
        }
        throw new AssertionError(target.getSimpleName() + " not started");
    }

    @Test
    public void pushMessageOpensItsPage() throws Exception {
        // The page URL already has a query, so the expected result appends the user id with
        // "&userId=31".
        String custom = new JSONObject().put("url", "http://127.0.0.1/v3/act?id=7").put("needUserId", true).toString();
        // The custom payload is put in as a JSON string inside body.custom, not as a nested
        // object.
        String body = new JSONObject().put("msg_id", "m1").put("display_type", "custom")
                .put("body", new JSONObject().put("custom", custom)).toString();
        // What the push channel hands the click activity.
        EzonPushActivity push = Robolectric.buildActivity(EzonPushActivity.class).setup().get();
        // Drops starts made while the push activity was set up, so the search below sees only what
        // onMessage starts.
        shadowOf(app).clearNextStartedActivities();
        push.onMessage(new Intent().putExtra("body", body));

        Intent launch = shadowOf(app).getNextStartedActivity();
        while (!launch.hasExtra("KEY_PUSH_BODY")) { // the app's launch intent, past any other start
            launch = shadowOf(app).getNextStartedActivity();
        }
        // The system resolves the app's launch intent to its launcher activity.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Advances the paused main looper by 1100 ms; the MainActivity start looked for next must
        // have been posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // MainActivity is built from the very intent SplashActivity started, not a fresh one.
        Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();

        assertEquals("http://127.0.0.1/v3/act?id=7&userId=31", started(WebActivity.class).getStringExtra("KEY_URL"));
    }
}
