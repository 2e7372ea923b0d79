/*
 * Drives EzonHttpApi end to end against a local AppServer started by TestHost. Each test signs up
 * a fresh account through the captcha flow, then makes calls and checks what the server returns.
 * Answers arrive through ResultCallback on the main looper. A Got records the result code and
 * payload, and await idles the looper until it is done or the TestHost.Wait gives up. The ok and
 * await helpers take a call as a lambda that receives the Got and check that its code is 0 or a
 * given value.
 */
package cn.zalvelio.www.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.http.basecoder.ApiEndpoints;
import cn.zalvelio.www.http.request.device.BindOldRunnerKitDeviceByUuidCoder;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.SleepOuterClass;
import com.zalvelio.protocbuf.entity.StepHr;
import com.zalvelio.protocbuf.entity.TrackStepHr;
import com.zalvelio.protocbuf.entity.User;

import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;
import stubserver.TestHost;

/**
 * The jobs of the server API as the app calls them: EzonHttpApi's coders (code, token, signed query,
 * protobuf body) against the stand-in server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class EzonHttpApiTest {
    /**
     * Set again before each test; it hands out captchas and can expire tokens.
     */
    private AppServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
        server = TestHost.server();
    }

    /**
     * Filled on the main looper and polled on the test thread; done is volatile and written last,
     * so a reader that sees it true also sees code and data.
     */
    static final class Got<T> implements ResultCallback<T> {
        volatile boolean done;
        int code;
        T data;

        @Override
        public void onResult(int result, String msg, T data) {
            this.code = result;
            this.data = data;
            done = true;
        }
    }

    /** Runs the main looper (where the coders deliver) until the answer is in. */
    private static <T> T await(Got<T> got, int expectedCode) throws InterruptedException {
        // TestHost.Wait bounds the loop; each pass runs queued main-looper work, then sleeps 10 ms
        // so the server thread can answer.
        for (TestHost.Wait wait = new TestHost.Wait(); !got.done && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A timeout leaves done false and fails here, before the code is compared.
        assertTrue("no answer", got.done);
        assertEquals(expectedCode, got.code);
        return got.data;
    }

    private static <T> T ok(Class<T> type, Call<T> call) throws InterruptedException {
        return await(type, call, 0);
    }

    /**
     * The Class argument pins T for the lambda's Got; the lambda starts the request, and the
     * shared await waits for it.
     */
    private static <T> T await(Class<T> type, Call<T> call, int expectedCode) throws InterruptedException {
        Got<T> got = new Got<>();
        call.run(got);
        return await(got, expectedCode);
    }

    /**
     * Signs up in two steps: it asks for a captcha for the account, then binds the account with
     * the password and the captcha the server issued, and returns the new user's info.
     */
    private User.GetUserInfoResponse signUp(String account, String password) throws Exception {
        ok(Bind.SendMobileCaptchaResponse.class, g -> EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(account).build(), g));
        return ok(User.GetUserInfoResponse.class, g -> EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(account)
                .setPassword(password).setCaptcha(server.captchaFor(account)).build(), g));
    }

    interface Call<T> {
        void run(Got<T> got);
    }

    @Test
    public void signUpThenSignIn() throws Exception {
        long id = signUp("runner@example.org", "pw1").getId();
        // Signing out first means the later sign-in has to start a new session.
        ok(Sign.SignOutResponse.class, g -> EzonHttpApi.signOut(app, g));
        // A wrong password must end with code 8, not 0, before the right one returns the same user
        // id as sign-up.
        await(User.GetUserInfoResponse.class, g -> EzonHttpApi.signInMobile(app, Sign.SignInMobileRequest.newBuilder()
                .setMobile("runner@example.org").setPassword("bad").build(), g), 8);
        User.GetUserInfoResponse user = ok(User.GetUserInfoResponse.class, g -> EzonHttpApi.signInMobile(app, Sign.SignInMobileRequest.newBuilder()
                .setMobile("runner@example.org").setPassword("pw1").build(), g));
        assertEquals(id, user.getId());
    }

    @Test
    public void fetchAndUpdateUserThroughTheCache() throws Exception {
        signUp("13800000000", "pw");
        // The update is read back through UserCacheManager, so both the fetched height and the
        // cached nickname must reflect it.
        ok(User.UpdateUserInfoResponse.class, g -> EzonHttpApi.updateUserInfo(app, User.UpdateUserInfoRequest.newBuilder().setNickName("Kim").setHeight(172).build(), g));
        User.GetUserInfoResponse user = ok(User.GetUserInfoResponse.class, g -> UserCacheManager.getInstance().fetchUserInfo(g));
        assertEquals(172, user.getHeight());
        assertEquals("Kim", UserCacheManager.getInstance().getNickName());
    }

    @Test
    public void bindAndListDevices() throws Exception {
        signUp("13800000001", "pw");
        Device.GetDeviceTypeListResponse types = ok(Device.GetDeviceTypeListResponse.class, g -> EzonHttpApi.getDeviceTypeList(app, g));
        // Binds under the id of the first device type the server lists, so that list must not be
        // empty.
        ok(Device.DeviceBindResponse.class, g -> EzonHttpApi.bindDevice(app, "AA:BB", (int) types.getList(0).getId(), g));
        Device.GetDeviceListResponse list = ok(Device.GetDeviceListResponse.class, g -> EzonHttpApi.getDeviceList(app, g));
        assertEquals("AA:BB", list.getList(0).getUuid());
        ok(Device.DeviceUnBindResponse.class, g -> EzonHttpApi.unbindDevice(app, list.getList(0).getId(), g));
        // Unbinding the only device leaves the list empty.
        assertEquals(0, ok(Device.GetDeviceListResponse.class, g -> EzonHttpApi.getDeviceList(app, g)).getListCount());
    }

    @Test
    public void uploadWorkoutThenListAndDownload() throws Exception {
        signUp("13800000002", "pw");
        Movement.MetaAppRun run = Movement.MetaAppRun.newBuilder().setStartTimestamp(1_700_000_000L)
                .setDuration(1800).setDistance(5000).setKcal(320).build();
        // The upload returns the server id of the run, which the list, the data fetch and the
        // delete then use.
        long id = ok(Movement.UploadMetaAppRunResponse.class, g -> EzonHttpApi.uploadMovementMeta(app, Movement.UploadMetaAppRunRequest.newBuilder().addList(run).build(), g)).getIdList(0);
        Movement.MovementListResponse list = ok(Movement.MovementListResponse.class, g -> EzonHttpApi.getMovementList(app, Movement.MovementListRequest.newBuilder().setCount(10).build(), g));
        assertEquals(id, list.getList(0).getMetaId());
        Movement.MovementDataResponse data = ok(Movement.MovementDataResponse.class, g -> EzonHttpApi.getMovementData(app, Movement.MovementDataRequest.newBuilder().addIdList(id).build(), g));
        assertEquals(1, data.getListCount());
        ok(Movement.MovementDeleteResponse.class, g -> EzonHttpApi.deleteMovement(app, Movement.MovementDeleteRequest.newBuilder().addIdList(id).build(), g));
        // After the delete, a default request lists again and must find nothing.
        assertEquals(0, ok(Movement.MovementListResponse.class, g -> EzonHttpApi.getMovementList(app, Movement.MovementListRequest.getDefaultInstance(), g)).getListCount());
    }

    @Test
    public void uploadThenDownloadDailyTracks() throws Exception {
        signUp("13800000003", "pw");
        // Two step samples of 300 and 200 for one day; the day list must report their sum, 500.
        ok(TrackStepHr.TrackStepsResponse.class, g -> EzonHttpApi.uploadStepList(app, TrackStepHr.TrackStepsRequest.newBuilder().addList(TrackStepHr.TrackStepsData.newBuilder()
                .setDay(20261215).addList(TrackStepHr.Steps.newBuilder().setValue(300)).addList(TrackStepHr.Steps.newBuilder().setValue(200))).build(), g));
        StepHr.StepDayListResponse steps = ok(StepHr.StepDayListResponse.class, g -> EzonHttpApi.getStepList(app, 0, g));
        assertEquals(500, steps.getList(0).getSteps());
        ok(TrackStepHr.TrackHrsResponse.class, g -> EzonHttpApi.uploadHrList(app, TrackStepHr.TrackHrRequest.newBuilder().addList(TrackStepHr.TrackHrData.newBuilder()
                .setDay(20261215).addList(TrackStepHr.Hrs.newBuilder().setValue(60)).addList(TrackStepHr.Hrs.newBuilder().setValue(80))).build(), g));
        StepHr.HRDayListResponse hr = ok(StepHr.HRDayListResponse.class, g -> EzonHttpApi.getHrDayList(app, 0, g));
        // Heart rates 60 and 80 give a day value of 70, their mean; asking again from that entry's
        // update time returns no entries.
        assertEquals(70, hr.getList(0).getHr());
        // Passing the update time of the entry just read asks only for later changes, of which
        // there are none.
        assertEquals(0, ok(StepHr.HRDayListResponse.class, g -> EzonHttpApi.getHrDayList(app, hr.getList(0).getUpdateTime(), g)).getListCount());
        ok(TrackStepHr.UploadOxygenBloodPressureDataListResponse.class, g -> EzonHttpApi.uploadOxygenBPList(app, TrackStepHr.UploadOxygenBloodPressureDataListRequest.newBuilder().addList(
                TrackStepHr.OxygenBloodPressureInfo.newBuilder().setDay("2026-12-15").setOxygenList("97,98")).build(), g));
        assertEquals("97,98", ok(StepHr.GetOxygenBloodPressureDayListResponse.class, g -> EzonHttpApi.getOxygenBPDayList(app, 0, g)).getList(0).getOxygenList());
        // uploadSleepList takes no callback and returns its response directly on this thread.
        assertTrue(EzonHttpApi.uploadSleepList(app, SleepOuterClass.SleepUploadRequest.newBuilder().addSleepList(SleepOuterClass.Sleep.newBuilder()
                .setStartTime("20261214221320").setEndTime("20261215051000").setStars(4)).build()).getIsSuccess());
        assertEquals(4, ok(SleepOuterClass.SleepListResponse.class, g -> EzonHttpApi.getSleepList(app, 0, 10, g)).getSleepList(0).getStars());
    }

    @Test
    public void anExpiredTokenIsReplacedAndTheCallRetried() throws Exception {
        long id = signUp("13800000004", "pw").getId();
        // Read before the expiry so it can be compared after the retry.
        String first = UserCacheManager.getInstance().getUserIdentifier();
        // After the server expires tokens, the call must still return the same user id, and the
        // stored identifier must differ from the first one.
        server.expireTokens();
        assertEquals(id, ok(User.GetUserInfoResponse.class, g -> EzonHttpApi.getUserInfo(app, g)).getId());
        assertNotEquals(first, UserCacheManager.getInstance().getUserIdentifier());
    }

    @Test
    public void awaitResultReturnsWhenTheRunEndedBeforeIt() throws Exception {
        signUp("13800000005", "pw");
        // runSync finishes and its callback is awaited first, so awaitResult is called only after
        // the result exists.
        BindOldRunnerKitDeviceByUuidCoder coder = BindOldRunnerKitDeviceByUuidCoder.Companion.create(app, Collections.emptyList());
        Got<Boolean> got = new Got<>();
        coder.setCallback(got);
        coder.runSync();
        await(got, 0);
        // The daemon thread and the 5-second join keep a blocked awaitResult from hanging the run.
        Thread waiter = new Thread(coder::awaitResult);
        waiter.setDaemon(true);
        waiter.start();
        waiter.join(5000);
        assertFalse("awaitResult still blocked", waiter.isAlive());
    }
}
