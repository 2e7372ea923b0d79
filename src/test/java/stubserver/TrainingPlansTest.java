/*
 * Runs the test server's training-plan actions over real HTTP, posting protobuf requests and
 * parsing each reply as a Base.BaseResponse. Before each test the server starts on a fresh
 * temporary directory and a mobile number is bound through the captcha flow. The first call in
 * each test fetches an access token, and every later request carries it. One test selects,
 * replaces and closes a plan; the other publishes a plan and checks the weekday of each mission
 * date.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.zalvelio.www.encrypt.EncryptUtils;
import cn.zalvelio.www.http.basecoder.call.HttpCallFactory;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.Auth;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Trainingplan;

import java.nio.file.Files;
import java.util.TreeMap;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server's training-plan paths, called on the wire as the training coders call them. */
public class TrainingPlansTest {
    private AppServer server;
    /**
     * Stays empty until call runs the code-and-token exchange, so the first action of each test
     * pays for that exchange.
     */
    private String token = "";

    @Before
    public void start() throws Exception {
        server = AppServer.start(0, Files.createTempDirectory("training-server"));
        // The bind passes the captcha that server.captchaFor returns for the same number once the
        // send request has been made.
        call("/bind/sendMobileCaptcha", Bind.SendMobileCaptchaRequest.newBuilder().setMobile("13800000009").build());
        call("/bind/mobile", Bind.BindMobileRequest.newBuilder().setMobile("13800000009").setPassword("pw")
                .setCaptcha(server.captchaFor("13800000009")).build());
    }

    @After
    public void stop() {
        server.stop();
    }

    private Base.BaseResponse raw(String action, Message request) throws Exception {
        // TreeMap hands the parameters to genURLString in key order: lang, token, ts.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("lang", "en");
        params.put("token", token);
        String url = EncryptUtils.genURLString(server.baseUrl() + action, params);
        // Try-with-resources closes the response once its body has been parsed.
        try (Response response = HttpCallFactory.getInstance().post(url, request.toByteArray()).execute()) {
            return Base.BaseResponse.parseFrom(response.body().byteStream());
        }
    }

    private ByteString call(String action, Message request) throws Exception {
        // A code requested for the machine code is traded for an access token; later calls skip
        // this while the token is non-empty.
        if (token.isEmpty()) {
            Base.BaseResponse code = raw("/auth/code", Auth.GetCodeRequest.newBuilder().setMachineCode("phone-t").build());
            Base.BaseResponse got = raw("/auth/token", Auth.GetTokenRequest.newBuilder()
                    .setCode(Auth.GetCodeResponse.parseFrom(code.getData()).getCode()).setClientSecret("secret").build());
            token = Auth.GetTokenResponse.parseFrom(got.getData()).getAccessToken();
        }
        Base.BaseResponse response = raw(action, request);
        // Any non-zero error code fails the test, with the server's error text as the message.
        assertEquals(response.getErrInfo(), 0, response.getErrCodeValue());
        return response.getData();
    }

    private Trainingplan.UserTrainingPlanCurrentResponse current() throws Exception {
        // The empty default instance serializes to no bytes, so the request body is empty.
        return Trainingplan.UserTrainingPlanCurrentResponse.parseFrom(
                call("/training/userTrainingPlanCurrent", Trainingplan.UserTrainingPlanCurrentResponse.getDefaultInstance()));
    }

    private boolean select(int planId, boolean confirm) throws Exception {
        return Trainingplan.UserTrainingPlanSelectResponse.parseFrom(call("/training/userTrainingPlanSelect",
                Trainingplan.UserTrainingPlanSelectRequest.newBuilder().setTrainingPlanId(planId)
                        .setStartDate(Trainingplan.TrainingPlanStartDate.today).setConfirm(confirm).build())).getIsSuccess();
    }

    @Test
    public void startReplaceAndClosePlan() throws Exception {
        // A freshly bound user starts with no current plan.
        assertFalse(current().hasUserTrainingPlanCurrent());
        assertTrue(select(7, false));
        Trainingplan.TrainingPlan plan = current().getUserTrainingPlanCurrent().getUserTrainingPlanInfo().getTrainPlan();
        assertEquals(7, plan.getId());

        // a second plan replaces the first only once the user confirms
        assertFalse(select(8, false));
        assertTrue(select(8, true));
        plan = current().getUserTrainingPlanCurrent().getUserTrainingPlanInfo().getTrainPlan();
        assertEquals(8, plan.getId());

        // An id of -1 matches no user plan, so the close fails and plan 8 stays current.
        assertFalse(Trainingplan.UserTrainingPlanCloseResponse.parseFrom(call("/training/userTrainingPlanClose",
                Trainingplan.UserTrainingPlanCloseRequest.newBuilder().setTrainingPlanId(-1).build())).getIsSuccess());
        assertTrue(Trainingplan.UserTrainingPlanCloseResponse.parseFrom(call("/training/userTrainingPlanClose",
                Trainingplan.UserTrainingPlanCloseRequest.newBuilder().setTrainingPlanId(plan.getUserTrainingPlanId()).build())).getIsSuccess());
        assertFalse(current().hasUserTrainingPlanCurrent());
    }

    @Test
    public void startedPlanDatesEachMissionOnItsWeekday() throws Exception {
        Trainingplan.TrainingMissionNode run = Trainingplan.TrainingMissionNode.newBuilder().setName("Easy run").setIsMainNode(true).build();
        java.util.List<Trainingplan.TrainingMission> days = new java.util.ArrayList<>();
        // days.size()/2+1 gives week 1 to the first two days and week 2 to the last two.
        for (int weekIndex : new int[]{3, 5, 1, 2}) { // Wednesday, Friday, then Monday and Tuesday of the next week
            days.add(Trainingplan.TrainingMission.newBuilder().setWeekSn(days.size() / 2 + 1).setWeekIndex(weekIndex).addMissionNodeList(run).build());
        }
        server.trainingPlans().publish(Trainingplan.TrainingPlan.newBuilder().setId(61).setName("Weekdays").build(), days);
        assertTrue(select(61, false));
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        java.util.Calendar date = java.util.Calendar.getInstance();
        for (Trainingplan.UserTrainingMission mission : current().getUserTrainingPlanCurrent().getUserTrainingMissionListList()) {
            date.setTime(day.parse(mission.getMissionDate()));
            // weekIndex 1 is Monday, as the plan page names the day
            assertEquals(mission.getTrainingMission().getWeekIndex(), (date.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        }
        // Each of the four published days yields exactly one mission.
        assertEquals(4, current().getUserTrainingPlanCurrent().getUserTrainingMissionListCount());
    }
}
