/*
 * Runs an e-mail sign-up from start to end against the local test server. A first
 * BindMobileViewModel checks the address, finds it unregistered and sends a captcha. The captcha
 * is read back from the server, verified, and then used with a password in a bindMobile call. A
 * second view model checks the same address and must now find it registered. Each asynchronous
 * answer is awaited by idling the main looper in a bounded polling loop, so that work posted to
 * the main thread runs.
 */
package cn.zalvelio.www.ezonrunning.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.User;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.AppServer;
import stubserver.TestHost;

/**
 * Sign-up by e-mail as the e-mail screens run it (EmailRegActivity's view model, then the set-password
 * screen's bind call) against the stand-in server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, as in AccountJobsTest (the extra instrumented package names no class).
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.ui.emailsignup")
public class EmailSignUpTest {
    /**
     * The address goes in the mobile field with area code 0 in all three requests this test
     * builds.
     */
    private static final String EMAIL = "newcomer@example.net";

    /**
     * Returns the value that a LiveData holds or next delivers. The observer stores each value and
     * sets a flag, and the loop idles the main looper every 10 ms until the flag is set or
     * TestHost.Wait's on() returns false. A timeout fails with "no value" rather than returning
     * null.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        AtomicReference<T> got = new AtomicReference<>();
        // A one-element array lets the lambda set the flag. Arrival is marked by this flag, not by
        // a null check, so a null value still counts as delivered.
        boolean[] seen = {false};
        data.observeForever(v -> {
            got.set(v);
            seen[0] = true;
        });
        for (TestHost.Wait wait = new TestHost.Wait(); !seen[0] && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no value", seen[0]);
        return got.get();
    }

    private static Bind.ExistMobileRequest exists() {
        return Bind.ExistMobileRequest.newBuilder().setAreaCode(0).setMobile(EMAIL).build();
    }

    @Test
    public void signUpByEmailThenTheAddressCountsAsRegistered() throws Exception {
        Application app = TestHost.start();
        AppServer server = TestHost.server();

        BindMobileViewModel reg = new BindMobileViewModel(app);
        // The address is not yet registered, so this check is expected to lead to a captcha being
        // sent, as the next two assertions check.
        reg.checkMobileExists(exists(), true);
        assertFalse(await(reg.getMobileExists()));
        assertTrue(await(reg.getCaptchaSent()));
        // The captcha is read from the server's record for this address, not from any mail.
        String captcha = server.captchaFor(EMAIL);
        reg.verifyMobileCaptcha(Bind.VerifyMobileCaptchaRequest.newBuilder().setAreaCode(0).setMobile(EMAIL)
                .setCaptcha(captcha).build());
        assertTrue(await(reg.getCaptchaVerified()));

        // -1 means no answer yet. The callback stores the result code it receives, and 0 is
        // asserted as success.
        int[] code = {-1};
        EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setAreaCode(0).setMobile(EMAIL)
                .setPassword("mailpw").setCaptcha(captcha).build(),
                (ResultCallback<User.GetUserInfoResponse>) (c, m, d) -> code[0] = c);
        for (TestHost.Wait wait = new TestHost.Wait(); code[0] == -1 && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, code[0]);

        // A fresh view model is used, so values left in the first one's LiveData cannot satisfy
        // this check.
        BindMobileViewModel again = new BindMobileViewModel(app);
        again.checkMobileExists(exists(), true);
        assertTrue(await(again.getMobileExists()));
    }
}
