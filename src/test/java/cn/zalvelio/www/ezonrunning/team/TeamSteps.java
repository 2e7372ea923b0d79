package cn.zalvelio.www.ezonrunning.team;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.UserCacheManager;

import com.amap.api.services.core.LatLonPoint;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.TestHost;

/** What the team, race and post tests do alike: accounts, a team, a run, waiting, the next screen. */
final class TeamSteps {
    private TeamSteps() {
    }

    /** Runs the main looper until the condition holds (the coders answer on it), for a wait's 30 s (TestHost.Wait: longer by the clock on a busy machine). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (TestHost.Wait wait = new TestHost.Wait(); !done.getAsBoolean() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer", done.getAsBoolean());
    }

    static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        until(() -> data.getValue() != null);
        return data.getValue();
    }

    private static <T> T call(java.util.function.Consumer<ResultCallback<T>> request) throws InterruptedException {
        boolean[] done = {false};
        java.util.List<T> got = new java.util.ArrayList<>();
        request.accept((code, msg, data) -> {
            got.add(data);
            done[0] = true;
        });
        until(() -> done[0]);
        return got.get(0);
    }

    /** Signs the current user out and a new one up (and so in), keeping the user as the sign-up and login screens do. */
    static void becomeNewUser(String account) throws Exception {
        Application app = TestHost.start();
        call((ResultCallback<Sign.SignOutResponse> c) -> EzonHttpApi.signOut(app, c));
        call((ResultCallback<Bind.SendMobileCaptchaResponse> c) -> EzonHttpApi.sendMobileCaptcha(app,
                Bind.SendMobileCaptchaRequest.newBuilder().setMobile(account).build(), c));
        UserCacheManager.getInstance().saveUserInfo(call((ResultCallback<User.GetUserInfoResponse> c) -> EzonHttpApi.bindMobile(app,
                Bind.BindMobileRequest.newBuilder().setMobile(account).setPassword("pw").setCaptcha(TestHost.server().captchaFor(account)).build(), c)));
    }

    static void signIn(String account) throws Exception {
        Application app = TestHost.start();
        call((ResultCallback<Sign.SignOutResponse> c) -> EzonHttpApi.signOut(app, c));
        UserCacheManager.getInstance().saveUserInfo(call((ResultCallback<User.GetUserInfoResponse> c) -> EzonHttpApi.signInMobile(app,
                Sign.SignInMobileRequest.newBuilder().setMobile(account).setPassword("pw").build(), c)));
    }

    /** The signed-in user creates a team that needs approval to join, as the team edit screen saves it; returns its id. */
    static long createTeam(Activity screen, String name) throws Exception {
        EzonTeamEditViewModel edit = androidx.lifecycle.ViewModelProviders.of((androidx.fragment.app.FragmentActivity) screen)
                .get(EzonTeamEditViewModel.class);
        edit.getToastLiveData().observeForever(message -> { });
        edit.getGroupLiveData().observeForever(group -> { });
        File logo = File.createTempFile("logo", ".png");
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(logo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.setPicPath(logo.getAbsolutePath());
        edit.setLocData(new LocData(new LatLonPoint(30.25, 120.15), "West Lake", "Lakeside path", true, "Zhejiang", "Hangzhou"));
        edit.saveGroupInfo(name, "Every morning", "We run at six", "2026-12-01", true);
        return await(edit.getResultLiveData()).getData();
    }

    /** Uploads a run of the signed-in user, as the app does after a sport ends. */
    /** A minute after today's midnight: a run on a race entered for today, whatever the hour the test runs at. */
    static long todayEarly() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 1);
        return day.getTimeInMillis();
    }

    static void uploadRun(long start, int metres, int seconds) throws Exception {
        Application app = TestHost.start();
        call((ResultCallback<Movement.UploadMetaAppRunResponse> c) -> EzonHttpApi.uploadMovementMeta(app,
                Movement.UploadMetaAppRunRequest.newBuilder().addList(Movement.MetaAppRun.newBuilder()
                        .setStartTimestamp(start).setDistance(metres).setDuration(seconds)
                        .addLocList(Movement.MetaAppLocation.newBuilder().setLatitude(30.25).setLongitude(120.15).setSysUptime(0))
                        .addLocList(Movement.MetaAppLocation.newBuilder().setLatitude(30.26).setLongitude(120.16).setSysUptime(seconds * 1000L)))
                        .build(), c));
    }

    /** Opens the screen the given one started last, with the intent it gave. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return open(type, intent);
    }

    static int count(Activity screen, int list) {
        return ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** Taps a row of a list, laid out on a phone-sized screen. */
    static void clickItem(Activity screen, int list, int position) {
        clickItem((androidx.recyclerview.widget.RecyclerView) screen.findViewById(list), position);
    }

    static void clickItem(androidx.recyclerview.widget.RecyclerView view, int position) {
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly), android.view.View.MeasureSpec.makeMeasureSpec(1920, exactly));
        view.layout(0, 0, 1080, 1920);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the app from its icon on a phone where someone is signed in (an earlier account's screens closed, as a sign-out closes them): the main screen. */
    static cn.zalvelio.www.ezonrunning.ui.MainActivity launch(start.Host phone) throws Exception {
        com.cyrorio.lib.base.app.ActivityStack.getInstance().finishAll();
        phone.settle();
        phone.launch();
        phone.waitFor(1100);
        return top(phone, cn.zalvelio.www.ezonrunning.ui.MainActivity.class);
    }

    /** The screen on top, of that class. */
    static <T extends Activity> T top(start.Host phone, Class<T> type) {
        assertTrue("on top: " + phone.top(), type.isInstance(phone.top()));
        return type.cast(phone.top());
    }

    /** A tap, and what the app and the system do about it. */
    static void tap(start.Host phone, android.view.View view) throws Exception {
        view.performClick();
        phone.settle();
    }

    /** The view of the main screen's page (or a page's part) of that class, once it is made. */
    static android.view.View page(Activity main, Class<?> type) throws InterruptedException {
        androidx.fragment.app.Fragment[] found = {null};
        until(() -> (found[0] = find(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager(), type)) != null
                && found[0].getView() != null);
        return found[0].getView();
    }

    private static androidx.fragment.app.Fragment find(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            androidx.fragment.app.Fragment match = type.isInstance(fragment) ? fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (match != null) {
                return match;
            }
        }
        return null;
    }

    private static final java.util.List<ActivityController<?>> OPENED = new java.util.ArrayList<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** Closes the screens a test opened, so none of them answers the app-wide events of the next test. */
    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }
}
