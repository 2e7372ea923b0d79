package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zalvelio.www.encrypt.EncryptUtils;
import cn.zalvelio.www.http.basecoder.call.HttpCallFactory;
import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.Auth;
import com.zalvelio.protocbuf.entity.Base;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in server's file GETs and signature check, on the wire (its API jobs are tested through
 * EzonHttpApi in cn.zalvelio.www.http.EzonHttpApiTest).
 */
public class AppServerTest {
    private AppServer server;
    private Path files;
    /**
     * Stays empty until fetchToken runs, so earlier calls send an empty token parameter.
     */
    private String token = "";

    @Before
    public void start() throws Exception {
        files = Files.createTempDirectory("app-server");
        // Port 0 lets the server pick a free port; baseUrl() gives the address it got.
        server = AppServer.start(0, files);
    }

    @After
    public void stop() {
        server.stop();
    }

    private Base.BaseResponse raw(String action, Message request) throws Exception {
        // The TreeMap keeps the parameters sorted by key (lang, token, ts) whatever order they are
        // put in.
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
        // The code envelope's data holds a GetCodeResponse, and its code is what /auth/token
        // exchanges.
        String authCode = Auth.GetCodeResponse.parseFrom(code.getData()).getCode();
        Base.BaseResponse got = raw("/auth/token", Auth.GetTokenRequest.newBuilder().setCode(authCode).setClientSecret("secret").build());
        token = Auth.GetTokenResponse.parseFrom(got.getData()).getAccessToken();
    }

    @Test
    public void offersTheMarathonsOfItsCalendarFile() throws Exception {
        // The temp-folder server is stopped before it is replaced, and @After then stops the
        // replacement.
        server.stop();
        server = AppServer.start(0, java.nio.file.Paths.get("stubs/server/files")); // as shipped
        fetchToken();
        raw("/bind/sendMobileCaptcha", com.zalvelio.protocbuf.entity.Bind.SendMobileCaptchaRequest.newBuilder().setMobile("cal@example.org").build());
        // captchaFor reads the captcha the server issued for this address in the previous call, so
        // the send must come first.
        raw("/bind/mobile", com.zalvelio.protocbuf.entity.Bind.BindMobileRequest.newBuilder().setMobile("cal@example.org")
                .setPassword("pw").setCaptcha(server.captchaFor("cal@example.org")).build());
        Base.BaseResponse list = raw("/race/getRaceCalenderList",
                com.zalvelio.protocbuf.entity.Race.GetRaceCalenderListRequest.newBuilder().setYearMonth("202612").build());
        assertEquals("West Lake Marathon", com.zalvelio.protocbuf.entity.Race.GetRaceCalenderListResponse.parseFrom(list.getData())
                .getRaceCalenderList(0).getList(0).getTitle());
    }

    @Test
    public void servesHeldFilesAndChecksTheSignature() throws Exception {
        Files.createDirectories(files.resolve("ota"));
        Files.write(files.resolve("ota/7.bin"), new byte[]{1, 2, 3});
        // dTypeId=7 names the ota/7.bin written just above, so three bytes come back.
        try (Response response = HttpCallFactory.getInstance().get(server.baseUrl() + "/device/ota?dTypeId=7").execute()) {
            assertEquals(3, response.body().bytes().length);
        }
        fetchToken();
        String url = EncryptUtils.genURLString(server.baseUrl() + "/user/get", new TreeMap<>(java.util.Map.of("token", token)));
        // Inserting x into the token value after the URL was built leaves a query that no longer
        // matches its signature.
        try (Response response = HttpCallFactory.getInstance().post(url.replace("token=", "token=x"), new byte[0]).execute()) {
            assertEquals(Base.ErrorCode.err_sig_invalid, Base.BaseResponse.parseFrom(response.body().byteStream()).getErrCode());
        }
    }
}
