/*
 * Runs account operations against the local AppServer that TestHost starts before each test:
 * captcha checks, sign-up by bind, sign-in by phone or email, profile edits and the E7 heart-rate
 * page. Most tests first sign up a new account, with sendMobileCaptcha and then bindMobile using
 * the code read back from the server. They then sign in through BestPerformanceViewModel and keep
 * the user in UserCacheManager so dialogs and screens can read it. Every wait idles the main
 * looper, sleeps 10 ms and repeats until a callback or observer has set its flag or TestHost.Wait
 * runs out, then asserts the flag. Callbacks record their results in one-element arrays because a
 * lambda cannot assign a captured local.
 */
package cn.zalvelio.www.ezonrunning.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.LiveData;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.InfoDialog;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.basecoder.ApiEndpoints;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.SPUtils;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;
import stubserver.TestHost;

/**
 * Account jobs through the screens' view models (the ones the login and bind screens inject)
 * against the stand-in server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented package names no class): SPUtils and the auth coders
// keep the first application and token of their class loader, as the app's one process does.
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.ui.accountjobs")
public class AccountJobsTest {
    /**
     * Read by the helpers and tests for the captcha the server issued to an account.
     */
    private AppServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        // start() comes first and returns the application; server() is asked for afterwards.
        app = TestHost.start();
        server = TestHost.server();
    }

    /** Observes the LiveData (so its sources run) and runs the main looper until a value comes. */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // The separate seen flag lets a null value count as delivered, which got alone could not
        // tell apart from no value yet.
        AtomicReference<T> got = new AtomicReference<>();
        boolean[] seen = {false};
        // The observer is never removed, so it stays attached to this LiveData for the rest of the
        // test.
        data.observeForever(v -> {
            got.set(v);
            seen[0] = true;
        });
        for (TestHost.Wait wait = new TestHost.Wait(); !seen[0] && wait.on(); ) {
            // Idling delivers the callbacks that background work posted to the main thread; the
            // short sleep gives that work time to finish before the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no value", seen[0]);
        return got.get();
    }

    private void signUp(String account, String password) throws Exception {
        boolean[] done = {false};
        // The bind is only sent from inside the captcha callback, so the server has issued a code
        // before captchaFor reads it; the callback's own code is not checked.
        ResultCallback<Bind.SendMobileCaptchaResponse> sent = (code, msg, data) -> {
            // The cast gives the lambda its response type; only the completion flag is set, so a
            // failed bind also ends the wait.
            EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(account).setPassword(password)
                    .setCaptcha(server.captchaFor(account)).build(), (ResultCallback<User.GetUserInfoResponse>) (c, m, d) -> done[0] = true);
        };
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(account).build(), sent);
        for (TestHost.Wait wait = new TestHost.Wait(); !done[0] && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done[0]);
    }

    /**
     * Returns at once with the sign-in under way; callers await one of the view model's LiveData
     * values.
     */
    private BestPerformanceViewModel signIn(String account, String password) {
        BestPerformanceViewModel login = new BestPerformanceViewModel(app);
        login.signInByMobile(Sign.SignInMobileRequest.newBuilder().setMobile(account).setPassword(password).build());
        return login;
    }

    @Test
    public void bindPhoneSendsAndChecksTheCaptcha() throws Exception {
        BindMobileViewModel bind = new BindMobileViewModel(app);
        // A number nobody has used: the exists check comes back false and a captcha is then
        // reported sent.
        bind.checkMobileExists(Bind.ExistMobileRequest.newBuilder().setMobile("13900000001").build(), true);
        assertFalse(await(bind.getMobileExists()));
        assertTrue(await(bind.getCaptchaSent()));

        // "x" is not the issued code, so the verification comes back false.
        bind.verifyMobileCaptcha(Bind.VerifyMobileCaptchaRequest.newBuilder().setMobile("13900000001").setCaptcha("x").build());
        assertFalse(await(bind.getCaptchaVerified()));
        // A new view model is used because LiveData hands its current value to a new observer, so
        // awaiting the first model again would return its earlier false at once.
        BindMobileViewModel again = new BindMobileViewModel(app);
        again.verifyMobileCaptcha(Bind.VerifyMobileCaptchaRequest.newBuilder().setMobile("13900000001")
                .setCaptcha(server.captchaFor("13900000001")).build());
        assertTrue(await(again.getCaptchaVerified()));
    }

    @Test
    public void signInByPhoneAndByEmailKeepsTheAccountName() throws Exception {
        signUp("13900000002", "pw2");
        User.GetUserInfoResponse user = await(signIn("13900000002", "pw2").getUserInfoLiveData());
        assertEquals("13900000002", user.getMobile().getMobile());
        // Phone sign-in stores the number under the "account" key.
        assertEquals("13900000002", SPUtils.readSP("account", ""));

        signUp("walker@example.org", "pw3");
        assertNotNull(await(signIn("walker@example.org", "pw3").getUserInfoLiveData()));
        assertEquals("walker@example.org", SPUtils.readSP("accountEmail", ""));
        // The default "x" shows that "account" now holds an empty string rather than being
        // missing.
        assertEquals("", SPUtils.readSP("account", "x"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        signUp("13900000003", "right");
        BestPerformanceViewModel login = signIn("13900000003", "wrong");
        // Observing the user info lets its source run, as it does on the login screen, so the
        // failure produces the toast.
        login.getUserInfoLiveData().observeForever(u -> { }); // as the login screen does
        String toast = await(login.getToastLiveData());
        assertEquals("wrong account or password", toast);
        assertNull(login.getUserInfoLiveData().getValue());
    }

    @Test
    public void editedProfileIsKeptAndShown() throws Exception {
        signUp("13800000004", "pw4");
        // InfoDialog reads its values from the cached user, so the cache is filled first.
        UserCacheManager.getInstance().saveUserInfo(await(signIn("13800000004", "pw4").getUserInfoLiveData()));
        // the Submit reads on its dark panel while the profile is incomplete
        InfoDialog incomplete = new InfoDialog(Robolectric.buildActivity(Activity.class).setup().get());
        incomplete.show();
        TextView submit = incomplete.findViewById(R.id.btn_submit);
        // 4.5 is the WCAG contrast ratio for normal-size text; the button's background is expected
        // to be a ColorDrawable.
        assertTrue(ColorUtils.calculateContrast(submit.getCurrentTextColor(), ((ColorDrawable) submit.getBackground()).getColor()) >= 4.5);
        completeProfile();

        InfoDialog dialog = new InfoDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        // Height 168 and weight 55.5f from completeProfile appear as "168 cm" and "55.5 kg".
        assertEquals("168 cm", ((LineItemView) dialog.findViewById(R.id.lineview_height)).getLineRightText());
        assertEquals("55.5 kg", ((LineItemView) dialog.findViewById(R.id.lineview_weight)).getLineRightText());
        assertEquals(app.getString(R.string.com_female), ((LineItemView) dialog.findViewById(R.id.lineview_sex)).getLineRightText());
        // each value reads on the dialog's panel
        int panel = ((ColorDrawable) ((View) dialog.findViewById(R.id.lineview_height).getParent()).getBackground()).getColor();
        for (String value : new String[] {"168 cm", "55.5 kg", app.getString(R.string.com_female)}) {
            ArrayList<View> shown = new ArrayList<>();
            // Searches the whole dialog for views showing the text; the first match is the one
            // checked.
            dialog.getWindow().getDecorView().findViewsWithText(shown, value, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(value + " reads on the panel", ColorUtils.calculateContrast(((TextView) shown.get(0)).getCurrentTextColor(), panel) >= 4.5);
        }
    }

    /** Gives the signed-in profile its sex, height, weight and birthday, kept in the user cache. */
    private void completeProfile() throws Exception {
        boolean[] done = {false};
        // The birthday is sent as yyyyMMdd text.
        EzonHttpApi.updateUserInfo(app, User.UpdateUserInfoRequest.newBuilder().setGender(User.UserGender.female)
                .setHeight(168).setWeight(55.5f).setBirthday("19900115").build(),
                (code, msg, data) -> EzonHttpApi.getUserInfo(app, (c, m, user) -> {
                    UserCacheManager.getInstance().saveUserInfo(user);
                    done[0] = true;
                }));
        for (TestHost.Wait wait = new TestHost.Wait(); !done[0] && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done[0]);
    }

    @Test
    public void e7HeartRateRowOpensTheServersPage() throws Exception {
        signUp("13800000005", "pw5");
        UserCacheManager.getInstance().saveUserInfo(await(signIn("13800000005", "pw5").getUserInfoLiveData()));
        completeProfile();
        // The profile screen is built after completeProfile, so it opens with the completed cached
        // profile.
        Activity profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        profile.findViewById(R.id.lineview_E7_rate).performClick();
        // peek leaves the intent queued, so getNextStartedActivity can still take it below.
        for (TestHost.Wait wait = new TestHost.Wait(); shadowOf(profile).peekNextStartedActivity() == null && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent page = shadowOf(profile).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(app.getString(R.string.text_ezon_e7), page.getStringExtra("KEY_TITLE_NAME"));
        String url = page.getStringExtra("KEY_URL");
        assertTrue(url, url.contains("themeType="));
        // Loads the address with a plain URL connection, which proves the server actually serves
        // the page the row points to.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>E7 heart rate</h1>"));
        }
        // A final idle lets a pending dismiss run before the latest dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no loading square left", ShadowDialog.getLatestDialog().isShowing());
    }
}
