package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.task.DataSyncManager;
import cn.zalvelio.www.http.task.LowLevelDataSyncManager;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.TestHost;

/** What the device jobs share: a signed-up user with a bound device, as the app gets them from the server. */
public final class DeviceJobsSupport {
    private DeviceJobsSupport() {
    }

    static final class Got<T> implements ResultCallback<T> {
        volatile boolean done;
        volatile int code;
        volatile T data;

        @Override
        public void onResult(int code, String msg, T data) {
            this.code = code;
            this.data = data;
            done = true;
        }
    }

    /** Runs the main looper (the server's answers come on it) until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (TestHost.Wait wait = new TestHost.Wait(); !condition.getAsBoolean() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", condition.getAsBoolean());
    }

    static <T> T call(java.util.function.Consumer<Got<T>> request) throws InterruptedException {
        Got<T> got = new Got<>();
        request.accept(got);
        until(() -> got.done);
        return got.data;
    }

    /** A new user (signed up by captcha, so signed in) with a profile, and one device bound to the account. */
    static DeviceEntity userWithDevice(Application app, String account, String uuid, int typeId) throws Exception {
        signedUp(app, account);
        call((Got<com.zalvelio.protocbuf.entity.Device.DeviceBindResponse> g) -> EzonHttpApi.bindDevice(app, uuid, typeId, g));
        java.util.List<java.util.List<DeviceEntity>> loaded = new java.util.ArrayList<>();
        UserCacheManager.getInstance().loadDeviceTypes(null, loaded::add);
        until(() -> !loaded.isEmpty());
        for (DeviceEntity device : loaded.get(0)) {
            if (device.getUuid().equals(uuid)) {
                return device;
            }
        }
        throw new AssertionError("device not listed");
    }

    /** A new user, signed up by captcha (so signed in), with a profile; the device types loaded. */
    static void signedUp(Application app, String account) throws Exception {
        call((Got<Sign.SignOutResponse> g) -> EzonHttpApi.signOut(app, g));
        call((Got<Bind.SendMobileCaptchaResponse> g) -> EzonHttpApi.sendMobileCaptcha(app,
                Bind.SendMobileCaptchaRequest.newBuilder().setMobile(account).build(), g));
        call((Got<User.GetUserInfoResponse> g) -> EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder()
                .setMobile(account).setPassword("pw").setCaptcha(TestHost.server().captchaFor(account)).build(), g));
        call((Got<User.UpdateUserInfoResponse> g) -> EzonHttpApi.updateUserInfo(app, User.UpdateUserInfoRequest.newBuilder()
                .setGender(User.UserGender.male).setHeight(175).setWeight(70f).setBirthday("19900115").build(), g));
        User.GetUserInfoResponse user = call((Got<User.GetUserInfoResponse> g) -> UserCacheManager.getInstance().fetchUserInfo(g));
        UserCacheManager.getInstance().saveUserInfo(user);
        call((Got<com.zalvelio.protocbuf.entity.Device.GetDeviceTypeListResponse> g) -> UserCacheManager.getInstance().loadDeviceTypes(g));
    }

    /** Builds and shows the activity of the intent a screen started (the system's part). */
    static <A extends Activity> A open(Class<A> type, Intent started) {
        assertNotNull("nothing started", started);
        return Robolectric.buildActivity(type, started).setup().visible().get();
    }

    /** The system's part of a scene-transition start: the shared-element enter transition plays to its end. */
    @SuppressWarnings("unchecked")
    static void endEnterTransition(Activity screen) throws Exception {
        android.transition.Transition enter = screen.getWindow().getSharedElementEnterTransition();
        java.lang.reflect.Field listeners = android.transition.Transition.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (Object listener : new java.util.ArrayList<>((java.util.List<Object>) listeners.get(enter))) {
            ((android.transition.Transition.TransitionListener) listener).onTransitionStart(enter);
            ((android.transition.Transition.TransitionListener) listener).onTransitionEnd(enter);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The task lists of the app's data task chains (process-wide, uploading and downloading the account's data). */
    public static java.util.List<java.util.List<?>> dataSyncChains() {
        java.util.List<java.util.List<?>> lists = new java.util.ArrayList<>();
        try {
            for (Object chain : new Object[]{DataSyncManager.Companion.getInstance(), LowLevelDataSyncManager.Companion.getInstance()}) {
                java.lang.reflect.Field tasks = chain.getClass().getDeclaredField("taskList");
                tasks.setAccessible(true);
                lists.add((java.util.List<?>) tasks.get(chain));
            }
            return lists;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the app's data task chains have no task left. */
    public static boolean dataSyncIdle() {
        return dataSyncChains().stream().allMatch(java.util.List::isEmpty);
    }

    /** Runs the main looper until it has stayed quiet for half a second: what is still on its way runs in this test. */
    public static void quietLooper() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 25 && round < 500; round++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
