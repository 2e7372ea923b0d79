/*
 * Drives account flows through the app's own screens, as a user would: each test builds an
 * activity, fills in its fields, taps its buttons, then takes the intent it started and builds the
 * next screen from that intent. Screens reached this way mostly run inside FragmentLoaderActivity.
 * Codes and passes are read back from the AppServer. In paused looper mode nothing posted runs
 * until a test idles the main looper, so the until helper both waits for a condition and drives
 * the app forward. Fixtures such as signed-up accounts are created directly through EzonHttpApi,
 * and whatever the screens did is checked afterwards through the user cache or a fresh server
 * query.
 */
package cn.zalvelio.www.ezonrunning.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.UserCacheManager;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.User;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;
import stubserver.TestHost;

/** Account jobs driven through the account screens, as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// A sandbox of its own, as in AccountJobsTest (the extra instrumented package names no class): the
// migration's stores keep the first application of their class loader, as the app's one process does.
@Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.ui.accountscreens")
public class AccountScreensTest {
    private Application app;
    private AppServer server;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
        server = TestHost.server();
    }

    @After
    public void settle() throws Exception {
        TestHost.settle(); // a sync that a test's screens started ends in that test
    }

    /** Runs the main looper until the condition holds, for a wait's 30 s (TestHost.Wait: longer by the clock on a busy machine). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Each pass runs every main-looper task that is due, then sleeps 10 ms so work on the HTTP
        // threads can post its answer.
        for (TestHost.Wait wait = new TestHost.Wait(); !done.getAsBoolean() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so a value that arrived during the last sleep still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Signs up and in through the app's bind call, as the set-password screen does. */
    private void signUp(String account, String password) throws Exception {
        // -1 marks no answer yet; any code from the server ends the wait, and only 0 passes the
        // check below.
        int[] code = {-1};
        String[] message = {null};
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(account).build(),
                (c, m, d) -> EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(account)
                        .setPassword(password).setCaptcha(server.captchaFor(account)).build(),
                        (ResultCallback<User.GetUserInfoResponse>) (c2, m2, user) -> {
                            // The user is cached before the flag is set, so screens opened right
                            // after signUp find the account signed in.
                            UserCacheManager.getInstance().saveUserInfo(user);
                            message[0] = m2;
                            code[0] = c2;
                        }));
        until(() -> code[0] != -1);
        // The server's message is used as the failure text, which shows why a sign-up was refused.
        assertEquals(message[0], 0, code[0]);
    }

    private boolean exists(String account) throws Exception {
        // A boxed null means no answer yet; the unboxing on return is only reached after until has
        // seen a value.
        Boolean[] exists = {null};
        EzonHttpApi.checkMobileExist(app, Bind.ExistMobileRequest.newBuilder().setMobile(account).build(),
                (c, m, d) -> exists[0] = d.getIsExist());
        until(() -> exists[0] != null);
        return exists[0];
    }

    private Activity open(Class<? extends Activity> screen) {
        // setup() takes the screen through create, start and resume, so its views can be looked up
        // and clicked at once.
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the screen's queue, so a later peek on
        // the same screen waits for a new start.
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentLoaderActivity.class, started).setup().get();
    }

    private static void confirmDialog() {
        // Clicks OK on whichever dialog is the latest shown at the moment of the call.
        ShadowDialog.getLatestDialog().findViewById(cn.zalvelio.www.ezonrunning.common.R.id.tv_ok).performClick();
    }

    @Test
    public void signOutFromProfileOpensLoginAndEndsTheSession() throws Exception {
        signUp("13710000001", "signout1");
        signOutFromProfile();
        // Logout starts the login screen through the application rather than the profile activity,
        // so the application's queue is checked.
        assertEquals(LoginDirectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserCacheManager.getInstance().hasMobile());
    }

    /** Signs out by the profile's button and its dialog, until the app starts its next screen. */
    private void signOutFromProfile() throws Exception {
        Activity profile = open(PersonInfoActivity.class);
        profile.findViewById(R.id.btn_logout).performClick();
        confirmDialog();
        // Only the start is awaited; the session state is checked by the test afterwards.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void aTokenRequestThatCannotBeMadeAfterSignOutLeavesNoRequestWaiting() throws Exception {
        signUp("13710000011", "waiting12");
        signOutFromProfile();
        // signed out, the next request asks for a new code and token; the server answers the code only
        // once the app's meta-data is gone, so the token request's signed address can't be made
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_META_DATA);
        Integer[] answer = {null};
        // The request and the package removal both run while this thread holds the server's
        // monitor, so any server work that takes the same monitor waits until the meta-data is
        // gone.
        synchronized (server) {
            EzonHttpApi.checkMobileExist(app, Bind.ExistMobileRequest.newBuilder().setMobile("13710000011").build(),
                    (c, m, d) -> answer[0] = c);
            shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        }
        // Any code ends the wait; only that an answer comes at all is checked.
        until(() -> answer[0] != null); // it ends, with an error
        // Restores the meta-data, so the next request can sign its address again.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(exists("13710000011")); // and the next request runs
    }

    @Test
    public void logOffWithCaptchaClosesTheAccount() throws Exception {
        signUp("13710000002", "logoff12");
        Activity profile = open(PersonInfoActivity.class);
        profile.findViewById(R.id.lineview_logoff).performClick();
        confirmDialog();
        Activity captcha = next(profile);
        // Runs the new screen's start-up so its code request reaches the server before the code is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> server.captchaFor("13710000002") != null);
        ((TextView) captcha.findViewById(R.id.et_captcha)).setText(server.captchaFor("13710000002"));
        captcha.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        until(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Activity logoff = next(captcha);
        logoff.findViewById(R.id.tvSubmit).performClick();
        confirmDialog();
        // Three confirmations in a row; each click goes to whichever dialog is latest at that
        // moment.
        confirmDialog();
        confirmDialog();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginDirectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The account is gone on the server, not just signed out locally.
        assertFalse(exists("13710000002"));
    }

    /**
     * Types into one field and taps the top bar's right text; nothing here runs the looper, so
     * callers wait afterwards.
     */
    private static void next(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
        screen.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
    }

    @Test
    public void forgottenPasswordIsResetByCaptchaThenSignsIn() throws Exception {
        signUp("13710000003", "oldpass12");
        Activity login = open(LoginPhoneActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13710000003");
        login.findViewById(R.id.btn_forget).performClick();
        Activity input = next(login);
        // Tapped without typing anything on this screen; the number was entered on the login
        // screen.
        input.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        until(() -> shadowOf(input).peekNextStartedActivity() != null);
        Activity captcha = next(input);
        next(captcha, R.id.et_captcha, server.captchaFor("13710000003"));
        until(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Activity setPwd = next(captcha);
        next(setPwd, R.id.et_pwd, "newpass12");
        // The set-password screen finishes, and the login screen built at the start is then used
        // again for the new password.
        until(setPwd::isFinishing);

        ((TextView) login.findViewById(R.id.et_pwd)).setText("newpass12");
        login.findViewById(R.id.btn_login).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13710000003", UserCacheManager.getInstance().getUserInfo().getMobile().getMobile());
    }

    @Test
    public void emailBoundThroughTheEmailScreensBecomesTheAccount() throws Exception {
        // Starts signed out, so the email flow ends up creating the account rather than binding to
        // an existing one.
        UserCacheManager.getInstance().clearUserCache();
        Activity host = open(Activity.class);
        // show(host) only starts the next screen; next(host) builds it from that intent.
        cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipActivity.show(host);
        Activity input = next(host);
        next(input, R.id.et_email, "binder@example.org");
        until(() -> shadowOf(input).peekNextStartedActivity() != null);
        Activity captcha = next(input);
        next(captcha, R.id.et_captcha, server.captchaFor("binder@example.org"));
        until(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Activity setPwd = next(captcha);
        next(setPwd, R.id.et_pwd, "mailpass12");
        until(setPwd::isFinishing);
        // The bound email address is kept in the mobile field of the user info.
        assertEquals("binder@example.org", UserCacheManager.getInstance().getUserInfo().getMobile().getMobile());
        assertTrue(exists("binder@example.org"));
    }

    @Test
    public void emailSignUpTakenAddressThenANewOneGetsItsCode() throws Exception {
        signUp("taken@example.org", "taken1234");
        Activity reg = open(EmailRegActivity.class);
        TextView button = reg.findViewById(R.id.btn_get_captcha);
        ((TextView) reg.findViewById(R.id.et_email)).setText("taken@example.org");
        button.performClick();
        // Waits for the already-registered toast; ShadowToast returns the text of the most recent
        // toast.
        until(() -> app.getString(R.string.email_has_reg).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // the check's loading is over: the button is ready for another address, not left "Sending"
        assertTrue(button.isEnabled());
        assertEquals(app.getString(R.string.get_validcode), button.getText().toString());
        ((TextView) reg.findViewById(R.id.et_email)).setText("fresh@example.org");
        button.performClick();
        // The second address passes the check and the server issues it a code.
        until(() -> server.captchaFor("fresh@example.org") != null);
    }

    @Test
    public void avatarPickedAndClippedIsUploadedAndKept() throws Exception {
        signUp("13710000005", "avatar123");
        // A 40 by 40 PNG in a temp file serves as the picked photo.
        java.io.File picture = java.io.File.createTempFile("avatar", ".png");
        android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picture));
        Activity head = open(HeadPhotoActivity.class);
        head.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        // Chooses the positive option of the choice dialog, which starts the picker for a result.
        ShadowDialog.getLatestDialog().findViewById(cn.zalvelio.www.ezonrunning.common.R.id.tv_positive).performClick();
        Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
        // Returns the file's URI as the picker's result; the head screen then starts the clipper.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent clip = shadowOf(head).getNextStartedActivityForResult().intent;
        // The clipper is built from the head screen's own intent; its OK button is tapped and its
        // result is passed back by hand with no data.
        Activity clipper = Robolectric.buildActivity(cn.zalvelio.www.ezonrunning.view.clip.PicClipActivity.class, clip).setup().get();
        clipper.findViewById(R.id.tv_ok).performClick();
        shadowOf(head).receiveResult(clip, Activity.RESULT_OK, null);
        until(head::isFinishing);
        // The high-resolution path is filled once the upload has come back and the cache has been
        // updated.
        until(() -> !UserCacheManager.getInstance().getUserInfo().getIcon().getHighPath().isEmpty());
        assertTrue(UserCacheManager.getInstance().getUserInfo().getIcon().getSmallPath().startsWith(server.baseUrl()));
        // the profile shows the uploaded photo at its size
        Activity profile = open(PersonInfoActivity.class);
        android.widget.ImageView photo = profile.findViewById(com.zalvelio.health.android.R.id.iv_photo);
        // A RoundedDrawable shows the image loader has finished setting the photo.
        until(() -> photo.getDrawable() instanceof com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable);
        // A new layout pass runs on idle, after which the photo has a measured height larger than
        // a placeholder's.
        photo.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.getHeight() > 1);
    }

    /** An old GPS run of 5 km, as the legacy server keeps it. */
    private static com.google.gson.JsonObject oldRun(String start, String end, long syncTime) {
        com.google.gson.JsonObject record = new com.google.gson.JsonObject();
        record.addProperty("email", "old@example.com");
        record.addProperty("watchId", "S1_0A1B");
        record.addProperty("day", start.substring(0, 6));
        record.addProperty("startTime", start);
        record.addProperty("endTime", end);
        record.addProperty("locusDetail", "22.5 113.9,22.6 114.0");
        record.addProperty("totalSecond", "1800");
        record.addProperty("second", "1800");
        record.addProperty("totalMetre", "5000");
        // Each record gets its own sync time; the two records below use 1000 and 2000.
        record.addProperty("syncTime", syncTime);
        return record;
    }

    @Test
    public void validatedEmailDownloadsTheOldDataAndTheDialogEnds() throws Exception {
        signUp("13710000006", "olddata12");
        // The legacy address is set to the local server's port before the migration page is
        // opened.
        System.setProperty("app.legacy.url", "http://127.0.0.1:" + server.port() + "/huaAppServer/");
        server.legacy.keep("old@example.com", "gps/locus", oldRun("190501073000", "190501080000", 1000L));
        server.legacy.keep("old@example.com", "gps/locus", oldRun("190502073000", "190502080000", 2000L));
        Activity host = open(Activity.class);
        // Opens the migration page by its fragment key; next(host) builds it from the intent that
        // was started.
        FragmentLoaderActivity.show(host, "FRAGMENT_MIGRATE_DATA");
        Activity page = next(host);
        ((TextView) page.findViewById(R.id.et_email)).setText("old@example.com");
        TextView code = page.findViewById(R.id.btn_get_captcha);
        code.performClick();
        // the page keeps the pass from its own answer, then counts down on the code button (not "Sending")
        until(() -> !code.isEnabled() && !app.getString(R.string.sending).equals(code.getText().toString()));
        ((TextView) page.findViewById(R.id.et_captcha)).setText(server.legacy.passFor("old@example.com"));
        page.findViewById(R.id.btn_verify).performClick();
        // the dialog (shown once the server has validated the pass) runs to its end, and the old runs are copied on
        until(() -> {
            TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
            return message != null && app.getString(R.string.text_download_data_done).equals(message.getText().toString());
        });
        String userId = UserCacheManager.getInstance().getUserId();
        cn.zalvelio.www.database.entity.SportMovementEntity[] moved = {null};
        // The lambda assigns the found record before testing it, which keeps the match for the
        // assertion; the watchId "S1_0A1B" is looked up as type S1 and id 0A1B, at the second
        // run's start time.
        until(() -> (moved[0] = cn.zalvelio.www.database.dao.DaoManager.getSportMovementEntityDao().findMovement(userId,
                String.valueOf(UserCacheManager.getInstance().getDeviceTypeId("S1")), "0A1B", "190502073000")) != null);
        // The record's "5000" text arrives as 5000 total metres.
        assertEquals(Integer.valueOf(5000), moved[0].getTotalMetres());
    }

    /** Opens a profile row's picker, lets it choose, and hands its result back to the profile screen. */
    private void pick(Activity profile, int row, java.util.function.Consumer<Activity> choose) throws Exception {
        // The row starts its picker for a result, and that request intent is used both to build
        // the picker and to send the result back.
        profile.findViewById(row).performClick();
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(FragmentLoaderActivity.class, request).setup().get();
        choose.accept(picker);
        // The result code and intent are only read after the picker has set them and is finishing.
        until(picker::isFinishing);
        shadowOf(profile).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String shown(Activity profile, int row) {
        return ((cn.zalvelio.www.ezonrunning.view.LineItemView) profile.findViewById(row)).getLineRightText();
    }

    @Test
    public void profileEditedThroughItsPickersIsKept() throws Exception {
        signUp("13710000007", "profile12");
        Activity profile = open(PersonInfoActivity.class);
        // The nickname page takes its text from the shared et_input field.
        pick(profile, R.id.lineview_nickname, page -> next(page, cn.zalvelio.www.ezonrunning.common.R.id.et_input, "Walker"));
        until(() -> "Walker".equals(shown(profile, R.id.lineview_nickname)));
        pick(profile, R.id.lineview_sex, page -> ((android.widget.RadioButton) page.findViewById(R.id.rb_female)).setChecked(true));
        until(() -> app.getString(R.string.com_female).equals(shown(profile, R.id.lineview_sex)));
        // The birthday is typed as yyyyMMdd; only its year is checked on the row.
        pick(profile, R.id.lineview_birthday, page -> next(page, R.id.et_date_picker, "19880412"));
        until(() -> shown(profile, R.id.lineview_birthday).startsWith("1988"));

        User.GetUserInfoResponse[] kept = {null};
        // The values are read back from the server, so the edits must have been saved there and
        // not just shown.
        EzonHttpApi.getUserInfo(app, (c, m, user) -> kept[0] = user);
        until(() -> kept[0] != null);
        assertEquals("Walker", kept[0].getNickName());
        assertEquals(User.UserGender.female, kept[0].getGender());
        assertEquals("19880412", kept[0].getBirthday());
    }

    /** The birthday picker's year wheel reads the year alone, and the profile shows the year picked. */
    @Test
    public void birthdayWheelShowsPlainYears() throws Exception {
        signUp("13710000012", "birthday1");
        Activity profile = open(PersonInfoActivity.class);
        pick(profile, R.id.lineview_birthday, page -> {
            ((TextView) page.findViewById(R.id.et_date_picker)).setText("19880412");
            // Clicking the filled-in field opens the wheel dialog, which starts on the typed date.
            page.findViewById(R.id.et_date_picker).performClick();
            // The year wheel's adapter gives the text of its current item, which should read 1988
            // with nothing else added.
            cn.zalvelio.www.ezonrunning.view.wheel.WheelView year = ShadowDialog.getLatestDialog().findViewById(R.id.year);
            assertEquals("1988", ((cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter) year.getViewAdapter())
                    .getItemText(year.getCurrentItem()));
            page.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        });
        // Here the row is expected to show exactly the year.
        until(() -> "1988".equals(shown(profile, R.id.lineview_birthday)));
    }

    private static android.webkit.WebView webViewIn(View view) {
        // Depth-first search that returns the first WebView found; views that are not ViewGroups
        // skip the loop and give null.
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webViewIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void privacyDialogShowsItsPageAndAcceptingLeavesTheLoginScreen() throws Exception {
        open(LoginDirectActivity.class);
        // In paused mode the privacy dialog only appears once the looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog privacy = ShadowDialog.getLatestDialog();
        String url = shadowOf(webViewIn(privacy.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_statement_en.html", url);
        try (java.io.InputStream page = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<title>Privacy Policy</title>"));
        }
        privacy.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(privacy.isShowing());
    }

    /** Taps a sign-in screen's platform button; the stand-in allows it and the screen opens main. */
    private User.GetUserInfoResponse signInWith(Class<? extends Activity> screen, int button) throws Exception {
        // Starts from an empty cache, so the returned user can only come from this sign-in.
        UserCacheManager.getInstance().clearUserCache();
        Activity login = open(screen);
        login.findViewById(button).performClick();
        // A plain idle does not move the clock, so it would not run a task delayed by 100 ms;
        // idleFor moves the clock forward 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the sign-in runs 100 ms later
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return UserCacheManager.getInstance().getUserInfo();
    }

    @Test
    public void facebookAccountBindsAnEmailFromTheProfileAndSignsInByIt() throws Exception {
        User.GetUserInfoResponse user = signInWith(LoginDirectActivity.class, R.id.btn_facebook);
        // A Facebook sign-in starts with no phone or email on the account.
        assertEquals("", user.getMobile().getMobile());
        Activity profile = open(PersonInfoActivity.class);
        // The phone row leads to the email input screen, with the same captcha and set-password
        // steps as sign-up.
        profile.findViewById(R.id.lineview_phone).performClick();
        Activity input = next(profile);
        next(input, R.id.et_email, "facebook@example.org");
        until(() -> shadowOf(input).peekNextStartedActivity() != null);
        Activity captcha = next(input);
        next(captcha, R.id.et_captcha, server.captchaFor("facebook@example.org"));
        until(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Activity setPwd = next(captcha);
        next(setPwd, R.id.et_pwd, "facebook12");
        until(setPwd::isFinishing);
        until(() -> "facebook@example.org".equals(shown(profile, R.id.lineview_phone)));

        cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel login =
                new cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel(app);
        // Observing lets the sign-in's source run, as it does on the login screen.
        login.getUserInfoLiveData().observeForever(u -> { });
        login.signInByMobile(com.zalvelio.protocbuf.entity.Sign.SignInMobileRequest.newBuilder()
                .setMobile("facebook@example.org").setPassword("facebook12").build());
        until(() -> login.getUserInfoLiveData().getValue() != null);
        // Signing in by the bound email returns the same account, with its Facebook id unchanged.
        assertEquals(user.getId(), login.getUserInfoLiveData().getValue().getId());
        assertEquals(user.getPlatforms().getFacebookId(), login.getUserInfoLiveData().getValue().getPlatforms().getFacebookId());
    }

    @Test
    public void weChatSignInFromThePhoneLoginFindsOneAccountOnThisPhone() throws Exception {
        User.GetUserInfoResponse first = signInWith(LoginPhoneActivity.class, R.id.btn_wx);
        assertTrue(first.getPlatforms().getWechatName().startsWith("Wechat "));
        // A second WeChat sign-in on this device returns the same account id rather than creating
        // a new one.
        assertEquals(first.getId(), signInWith(LoginPhoneActivity.class, R.id.btn_wx).getId());
    }

    @Test
    public void emailAccountBindsFacebookFromItsProfileRow() throws Exception {
        // ANDROID_ID is set before any request of this test is made.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "row");
        signUp("13710000009", "fbrow1234");
        Activity profile = open(PersonInfoActivity.class);
        profile.findViewById(R.id.lineview_fb).performClick();
        // The row shows the bound Facebook name, which must match the name kept in the cache.
        until(() -> shown(profile, R.id.lineview_fb).startsWith("Facebook "));
        assertEquals(shown(profile, R.id.lineview_fb), UserCacheManager.getInstance().getUserInfo().getPlatforms().getFacebookName());
    }

    @Test
    public void shareFromTheShareSheetCompletes() throws Exception {
        signUp("13710000010", "share1234");
        Boolean[] shared = {null};
        // The callback stores the share result; null means no result has come yet.
        cn.zalvelio.www.ezonrunning.share.ThirdPlatManager.getInstance().setResultCallback(ok -> shared[0] = ok);
        new cn.zalvelio.www.ezonrunning.utils.WebShareHandler().onShare(open(Activity.class), "http://example.org/page", "Run", "A run");
        // Taps the WeChat option in the share sheet dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        until(() -> shared[0] != null);
        assertTrue(shared[0]);
    }

    @Test
    public void phoneBoundThroughThePhoneScreensSignsUpAndOpensMain() throws Exception {
        UserCacheManager.getInstance().clearUserCache();
        Activity login = open(LoginPhoneActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13710000008");
        // The register button starts the phone input screen, which goes through the same captcha
        // and password steps.
        login.findViewById(R.id.btn_reg).performClick();
        Activity input = next(login);
        input.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        until(() -> shadowOf(input).peekNextStartedActivity() != null);
        Activity captcha = next(input);
        next(captcha, R.id.et_captcha, server.captchaFor("13710000008"));
        until(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Activity setPwd = next(captcha);
        next(setPwd, R.id.et_pwd, "phonepw12");
        // After sign-up the set-password screen opens main itself, rather than finishing back to a
        // login screen.
        until(() -> shadowOf(setPwd).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(setPwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13710000008", UserCacheManager.getInstance().getUserInfo().getMobile().getMobile());
        assertTrue(exists("13710000008"));
    }
}
