package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zalvelio.www.encrypt.EncryptUtils;
import cn.zalvelio.www.http.basecoder.call.HttpCallFactory;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.Auth;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.SleepOuterClass;
import com.zalvelio.protocbuf.entity.StepHr;
import com.zalvelio.protocbuf.entity.TrackStepHr;
import com.zalvelio.protocbuf.entity.User;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in server, called on the wire as the app's coders call it: the query built and signed by
 * EncryptUtils.genURLString, the protobuf body posted through HttpCallFactory, a BaseResponse read back,
 * and the token step of BaseBusinessCoder (code, token, on error 3 a new token and one more try).
 */
public class AppServerTest {
    private AppServer server;
    private Path files;
    private String token = "";

    @Before
    public void start() throws Exception {
        files = Files.createTempDirectory("app-server");
        server = AppServer.start(0, files);
    }

    @After
    public void stop() {
        server.stop();
    }

    private Base.BaseResponse raw(String action, Message request) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("lang", "en");
        params.put("token", token);
        String url = EncryptUtils.genURLString(server.baseUrl() + action, params);
        try (Response response = HttpCallFactory.getInstance().post(url, request.toByteArray()).execute()) {
            assertTrue(response.isSuccessful());
            return Base.BaseResponse.parseFrom(response.body().byteStream());
        }
    }

    private void fetchToken() throws Exception {
        Base.BaseResponse code = raw("/auth/code", Auth.GetCodeRequest.newBuilder().setMachineCode("phone-1").build());
        String authCode = Auth.GetCodeResponse.parseFrom(code.getData()).getCode();
        Base.BaseResponse got = raw("/auth/token", Auth.GetTokenRequest.newBuilder().setCode(authCode).setClientSecret("secret").build());
        token = Auth.GetTokenResponse.parseFrom(got.getData()).getAccessToken();
    }

    /** As BaseBusinessCoder: the token first, and on error 3 a new token and a retry. */
    private ByteString call(String action, Message request) throws Exception {
        if (token.isEmpty()) {
            fetchToken();
        }
        Base.BaseResponse response = raw(action, request);
        if (response.getErrCodeValue() == 3) {
            token = "";
            fetchToken();
            response = raw(action, request);
        }
        assertEquals(response.getErrInfo(), 0, response.getErrCodeValue());
        return response.getData();
    }

    private User.GetUserInfoResponse signUp(String account, String password) throws Exception {
        call("/bind/sendMobileCaptcha", Bind.SendMobileCaptchaRequest.newBuilder().setMobile(account).build());
        return User.GetUserInfoResponse.parseFrom(call("/bind/mobile", Bind.BindMobileRequest.newBuilder()
                .setMobile(account).setPassword(password).setCaptcha(server.captchaFor(account)).build()));
    }

    @Test
    public void signUpThenSignIn() throws Exception {
        long id = signUp("runner@example.org", "pw1").getId();
        call("/sign/out", Sign.SignOutRequest.getDefaultInstance());
        Base.BaseResponse wrong = raw("/sign/inMobile", Sign.SignInMobileRequest.newBuilder()
                .setMobile("runner@example.org").setPassword("bad").build());
        assertTrue(wrong.getErrCodeValue() != 0);
        User.GetUserInfoResponse user = User.GetUserInfoResponse.parseFrom(call("/sign/inMobile",
                Sign.SignInMobileRequest.newBuilder().setMobile("runner@example.org").setPassword("pw1").build()));
        assertEquals(id, user.getId());
    }

    @Test
    public void fetchAndUpdateUser() throws Exception {
        signUp("13800000000", "pw");
        call("/user/update", User.UpdateUserInfoRequest.newBuilder().setNickName("Kim").setHeight(172).build());
        User.GetUserInfoResponse user = User.GetUserInfoResponse.parseFrom(call("/user/get", User.GetUserInfoResponse.getDefaultInstance()));
        assertEquals("Kim", user.getNickName());
        assertEquals(172, user.getHeight());
    }

    @Test
    public void bindAndListDevices() throws Exception {
        signUp("13800000001", "pw");
        Device.GetDeviceTypeListResponse types = Device.GetDeviceTypeListResponse.parseFrom(
                call("/device/typeList", Device.GetDeviceTypeListResponse.getDefaultInstance()));
        int typeId = (int) types.getList(0).getId();
        call("/device/bind", Device.DeviceBindRequest.newBuilder().setTypeId(typeId).setUuid("AA:BB").build());
        Device.GetDeviceListResponse list = Device.GetDeviceListResponse.parseFrom(
                call("/device/list", Device.GetDeviceListResponse.getDefaultInstance()));
        assertEquals(1, list.getListCount());
        assertEquals("AA:BB", list.getList(0).getUuid());
        call("/device/unbind", Device.DeviceUnBindRequest.newBuilder().setId(list.getList(0).getId()).build());
        assertEquals(0, Device.GetDeviceListResponse.parseFrom(
                call("/device/list", Device.GetDeviceListResponse.getDefaultInstance())).getListCount());
    }

    @Test
    public void uploadWorkoutThenListAndDownload() throws Exception {
        signUp("13800000002", "pw");
        Movement.MetaAppRun run = Movement.MetaAppRun.newBuilder().setStartTimestamp(1_700_000_000L)
                .setDuration(1800).setDistance(5000).setKcal(320).build();
        Movement.UploadMetaAppRunResponse uploaded = Movement.UploadMetaAppRunResponse.parseFrom(
                call("/movement/uploadMeta", Movement.UploadMetaAppRunRequest.newBuilder().addList(run).build()));
        long id = uploaded.getIdList(0);
        Movement.MovementListResponse list = Movement.MovementListResponse.parseFrom(
                call("/movement/list", Movement.MovementListRequest.newBuilder().setCount(10).build()));
        assertEquals(1, list.getListCount());
        assertEquals(id, list.getList(0).getMetaId());
        Movement.MovementDataResponse data = Movement.MovementDataResponse.parseFrom(
                call("/movement/data", Movement.MovementDataRequest.newBuilder().addIdList(id).build()));
        assertEquals(1, data.getListCount());
        call("/movement/delete", Movement.MovementDeleteRequest.newBuilder().addIdList(id).build());
        assertEquals(0, Movement.MovementListResponse.parseFrom(
                call("/movement/list", Movement.MovementListRequest.getDefaultInstance())).getListCount());
    }

    @Test
    public void uploadThenDownloadDailyTracks() throws Exception {
        signUp("13800000003", "pw");
        call("/stepsHrs/trackHrsLocalSync", TrackStepHr.TrackHrRequest.newBuilder().addList(TrackStepHr.TrackHrData.newBuilder()
                .setDay(20261215).addList(TrackStepHr.Hrs.newBuilder().setValue(60)).addList(TrackStepHr.Hrs.newBuilder().setValue(80))).build());
        StepHr.HRDayListResponse hr = StepHr.HRDayListResponse.parseFrom(call("/track/hrList", StepHr.HRDayListRequest.getDefaultInstance()));
        assertEquals(1, hr.getListCount());
        assertEquals(20261215, hr.getList(0).getDay());
        assertEquals(70, hr.getList(0).getHr());
        assertEquals(2, hr.getList(0).getMinuteHrListCount());
        long since = hr.getList(0).getUpdateTime();
        assertEquals(0, StepHr.HRDayListResponse.parseFrom(call("/track/hrList",
                StepHr.HRDayListRequest.newBuilder().setUpdateTime(since).build())).getListCount());
        call("/track/syncSleep", SleepOuterClass.SleepUploadRequest.newBuilder().addSleepList(SleepOuterClass.Sleep.newBuilder()
                .setStartTime("20231114221320").setEndTime("20231115051000").setStars(4)).build());
        SleepOuterClass.SleepListResponse sleep = SleepOuterClass.SleepListResponse.parseFrom(
                call("/track/sleepList", SleepOuterClass.SleepListRequest.getDefaultInstance()));
        assertEquals(4, sleep.getSleepList(0).getStars());
    }

    @Test
    public void badTokenGetsErrorThreeThenANewTokenAndTheRetryWorks() throws Exception {
        long id = signUp("13800000004", "pw").getId();
        String first = token;
        server.expireTokens();
        assertEquals(3, raw("/user/get", User.GetUserInfoResponse.getDefaultInstance()).getErrCodeValue());
        User.GetUserInfoResponse user = User.GetUserInfoResponse.parseFrom(call("/user/get", User.GetUserInfoResponse.getDefaultInstance()));
        assertTrue(!first.equals(token));
        assertEquals(id, user.getId());
    }

    @Test
    public void servesHeldFilesAndChecksTheSignature() throws Exception {
        Files.createDirectories(files.resolve("ota"));
        Files.write(files.resolve("ota/7.bin"), new byte[]{1, 2, 3});
        try (Response response = HttpCallFactory.getInstance().get(server.baseUrl() + "/device/ota?dTypeId=7").execute()) {
            assertEquals(3, response.body().bytes().length);
        }
        fetchToken();
        String url = EncryptUtils.genURLString(server.baseUrl() + "/user/get", new TreeMap<>(java.util.Map.of("token", token)));
        try (Response response = HttpCallFactory.getInstance().post(url.replace("token=", "token=x"), new byte[0]).execute()) {
            assertEquals(Base.ErrorCode.err_sig_invalid, Base.BaseResponse.parseFrom(response.body().byteStream()).getErrCode());
        }
    }
}
