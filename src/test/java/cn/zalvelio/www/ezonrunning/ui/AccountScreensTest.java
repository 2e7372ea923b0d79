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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;
import stubserver.TestHost;

/** Account jobs driven through the account screens, as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountScreensTest {
    private Application app;
    private AppServer server;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
        server = TestHost.server();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Signs up and in through the app's bind call, as the set-password screen does. */
    private void signUp(String account, String password) throws Exception {
        int[] code = {-1};
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(account).build(),
                (c, m, d) -> EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(account)
                        .setPassword(password).setCaptcha(server.captchaFor(account)).build(),
                        (ResultCallback<User.GetUserInfoResponse>) (c2, m2, user) -> {
                            UserCacheManager.getInstance().saveUserInfo(user);
                            code[0] = c2;
                        }));
        until(() -> code[0] != -1);
        assertEquals(0, code[0]);
    }

    private boolean exists(String account) throws Exception {
        Boolean[] exists = {null};
        EzonHttpApi.checkMobileExist(app, Bind.ExistMobileRequest.newBuilder().setMobile(account).build(),
                (c, m, d) -> exists[0] = d.getIsExist());
        until(() -> exists[0] != null);
        return exists[0];
    }

    private Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private Activity next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentLoaderActivity.class, started).setup().get();
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.zalvelio.www.ezonrunning.common.R.id.tv_ok).performClick();
    }

    @Test
    public void signOutFromProfileOpensLoginAndEndsTheSession() throws Exception {
        signUp("13700000001", "signout1");
        Activity profile = open(PersonInfoActivity.class);
        profile.findViewById(R.id.btn_logout).performClick();
        confirmDialog();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginDirectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserCacheManager.getInstance().hasMobile());
    }

    @Test
    public void logOffWithCaptchaClosesTheAccount() throws Exception {
        signUp("13700000002", "logoff12");
        Activity profile = open(PersonInfoActivity.class);
        profile.findViewById(R.id.lineview_logoff).performClick();
        confirmDialog();
        Activity captcha = next(profile);
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> server.captchaFor("13700000002") != null);
        ((TextView) captcha.findViewById(R.id.et_captcha)).setText(server.captchaFor("13700000002"));
        captcha.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        until(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Activity logoff = next(captcha);
        logoff.findViewById(R.id.tvSubmit).performClick();
        confirmDialog();
        confirmDialog();
        confirmDialog();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginDirectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(exists("13700000002"));
    }

    private static void next(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
        screen.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
    }

    @Test
    public void forgottenPasswordIsResetByCaptchaThenSignsIn() throws Exception {
        signUp("13700000003", "oldpass12");
        Activity login = open(LoginPhoneActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13700000003");
        login.findViewById(R.id.btn_forget).performClick();
        Activity input = next(login);
        input.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        until(() -> shadowOf(input).peekNextStartedActivity() != null);
        Activity captcha = next(input);
        next(captcha, R.id.et_captcha, server.captchaFor("13700000003"));
        until(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Activity setPwd = next(captcha);
        next(setPwd, R.id.et_pwd, "newpass12");
        until(setPwd::isFinishing);

        ((TextView) login.findViewById(R.id.et_pwd)).setText("newpass12");
        login.findViewById(R.id.btn_login).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13700000003", UserCacheManager.getInstance().getUserInfo().getMobile().getMobile());
    }

    @Test
    public void emailBoundThroughTheEmailScreensBecomesTheAccount() throws Exception {
        UserCacheManager.getInstance().clearUserCache();
        Activity host = open(Activity.class);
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
        assertEquals("binder@example.org", UserCacheManager.getInstance().getUserInfo().getMobile().getMobile());
        assertTrue(exists("binder@example.org"));
    }

    @Test
    public void avatarPickedAndClippedIsUploadedAndKept() throws Exception {
        signUp("13700000005", "avatar123");
        java.io.File picture = java.io.File.createTempFile("avatar", ".png");
        android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picture));
        Activity head = open(HeadPhotoActivity.class);
        head.findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.zalvelio.www.ezonrunning.common.R.id.tv_positive).performClick();
        Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent clip = shadowOf(head).getNextStartedActivityForResult().intent;
        Activity clipper = Robolectric.buildActivity(cn.zalvelio.www.ezonrunning.view.clip.PicClipActivity.class, clip).setup().get();
        clipper.findViewById(R.id.tv_ok).performClick();
        shadowOf(head).receiveResult(clip, Activity.RESULT_OK, null);
        until(head::isFinishing);
        until(() -> !UserCacheManager.getInstance().getUserInfo().getIcon().getHighPath().isEmpty());
        assertTrue(UserCacheManager.getInstance().getUserInfo().getIcon().getSmallPath().startsWith(server.baseUrl()));
    }

    private static com.google.gson.JsonObject oldSteps(String day, int steps, long syncTime) {
        com.google.gson.JsonObject record = new com.google.gson.JsonObject();
        record.addProperty("email", "old@example.com");
        record.addProperty("watchId", "S1_0A1B");
        record.addProperty("day", day);
        record.addProperty("totalStep", String.valueOf(steps));
        record.addProperty("syncTime", syncTime);
        return record;
    }

    @Test
    public void validatedEmailDownloadsTheOldData() throws Exception {
        signUp("13700000006", "olddata12");
        System.setProperty("app.legacy.url", "http://127.0.0.1:" + server.port() + "/huaAppServer/");
        server.legacy.keep("old@example.com", "step", oldSteps("2019-05-01", 4200, 1000L));
        server.legacy.keep("old@example.com", "step", oldSteps("2019-05-02", 6100, 2000L));
        Activity host = open(Activity.class);
        FragmentLoaderActivity.show(host, "FRAGMENT_MIGRATE_DATA");
        Activity page = next(host);
        ((TextView) page.findViewById(R.id.et_email)).setText("old@example.com");
        page.findViewById(R.id.btn_get_captcha).performClick();
        until(() -> server.legacy.passFor("old@example.com") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) page.findViewById(R.id.et_captcha)).setText(server.legacy.passFor("old@example.com"));
        page.findViewById(R.id.btn_verify).performClick();
        until(() -> cn.zalvelio.www.ezonrunning.migrate.prefs.MigrateSyncPrefs.INSTANCE.getStepCountSyncTime("old@example.com") == 2000L);
        java.util.List<cn.zalvelio.www.ezonrunning.migrate.entity.StepCount> kept = cn.zalvelio.www.ezonrunning.migrate.db.dao.DaoProvider
                .getDeviceDao().getStepCountsBetween("S1_0A1B", "2019-05-01", "2019-05-31");
        assertEquals(2, kept.size());
        assertEquals("6100", kept.get(0).getTotalStep());
    }

    /** Opens a profile row's picker, lets it choose, and hands its result back to the profile screen. */
    private void pick(Activity profile, int row, java.util.function.Consumer<Activity> choose) throws Exception {
        profile.findViewById(row).performClick();
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(FragmentLoaderActivity.class, request).setup().get();
        choose.accept(picker);
        until(picker::isFinishing);
        shadowOf(profile).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String shown(Activity profile, int row) {
        return ((cn.zalvelio.www.ezonrunning.view.LineItemView) profile.findViewById(row)).getLineRightText();
    }

    @Test
    public void profileEditedThroughItsPickersIsKept() throws Exception {
        signUp("13700000007", "profile12");
        Activity profile = open(PersonInfoActivity.class);
        pick(profile, R.id.lineview_nickname, page -> next(page, cn.zalvelio.www.ezonrunning.common.R.id.et_input, "Walker"));
        until(() -> "Walker".equals(shown(profile, R.id.lineview_nickname)));
        pick(profile, R.id.lineview_sex, page -> ((android.widget.RadioButton) page.findViewById(R.id.rb_female)).setChecked(true));
        until(() -> app.getString(R.string.com_female).equals(shown(profile, R.id.lineview_sex)));
        pick(profile, R.id.lineview_birthday, page -> next(page, R.id.et_date_picker, "19880412"));
        until(() -> shown(profile, R.id.lineview_birthday).startsWith("1988"));

        User.GetUserInfoResponse[] kept = {null};
        EzonHttpApi.getUserInfo(app, (c, m, user) -> kept[0] = user);
        until(() -> kept[0] != null);
        assertEquals("Walker", kept[0].getNickName());
        assertEquals(User.UserGender.female, kept[0].getGender());
        assertEquals("19880412", kept[0].getBirthday());
    }
}
