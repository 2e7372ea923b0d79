/*
 * Resolves server addresses and endpoint labels for the HTTP layer. The host getters and the
 * month-report URL check LibAppHelper.isTestEnvironment() on every call. baseUrl, by contrast, is
 * fixed once when the class initializes: a non-empty app.server.url system property wins, and
 * otherwise a test or production address on port 8445 with the /v3 prefix is used. The static
 * block also fills endpointCodes, which formatEndpoint uses to swap a known endpoint path for a
 * short numbered label and to leave any other string unchanged. After class initialization no
 * state changes, except through the public baseUrlOverride field.
 */
package cn.zalvelio.www.http.basecoder;

import com.cyrorio.lib.base.app.LibAppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, and the class holds no instance state.
 */
public class ApiEndpoints {
    public static final String baseUrl;
    /**
     * Holds the app.server.url system property, or an empty string when it is unset, and an empty
     * value counts as no override. It is public and not final, so it can be reassigned, but only
     * the value read during class initialization affects baseUrl.
     */
    public static String baseUrlOverride;
    /**
     * Maps an exact endpoint path to its numeric label. Lookups use HashMap equality, so a path
     * must match a key character for character, including the trailing ?path= on the two keys that
     * end with it.
     */
    private static Map<String, Integer> endpointCodes;

    /**
     * Evaluated per call, so a change in the test-environment flag takes effect without reloading
     * the class. The production name is the same host that buildMonthReportUrl writes out
     * directly.
     */
    public static String getHost() {
        return LibAppHelper.isTestEnvironment() ? "203.0.113.10" : "www.fitness-app.example";
    }
    
    /**
     * Returns the same test address as getHost, but a different production address.
     */
    public static String getLegacyHost() {
        return LibAppHelper.isTestEnvironment() ? "203.0.113.10" : "203.0.113.12";
    }

    /**
     * Example: /user/get gives [ERR_2] and /movement/list gives [ERR_20], while
     * /user/medalsIcon?path=a.png has no exact key and comes back unchanged. A null argument also
     * comes back as null, because HashMap accepts a null key and finds no entry for it.
     */
    public static String formatEndpoint(String endpoint) {
        // The map is read twice, once to test and once to build the label. Both reads see the same
        // value, because nothing changes the map after the static block.
        if (endpointCodes.get(endpoint) != null) {
            return "[ERR_" + endpointCodes.get(endpoint) + "]";
        }
        return endpoint;
    }
    
    /**
     * userId and startTime are appended as given, without URL encoding, and a null argument
     * becomes the literal text null.
     */
    public static String buildMonthReportUrl(String userId, String startTime) {
        // In the test environment the URL goes to getHost() on port 8440. Otherwise the production
        // host is written out with no port, so the HTTP default applies.
        if (LibAppHelper.isTestEnvironment()) {
            return "http://" + getHost() + ":8440/views/month_report?reviews_type=lab_month&userId=" + userId + "&start_time=" + startTime;
        }
        return "http://www.fitness-app.example/views/month_report?reviews_type=lab_month&userId=" + userId + "&start_time=" + startTime;
    }

    static {
        // A server set by the system property app.server.url (or the manifest meta-data app_server_url,
        // read at the first request) is used as it stands.
        baseUrlOverride = System.getProperty("app.server.url", "");
        // A non-empty property value is used exactly as given, with no scheme, port or /v3 added;
        // only the fallback is assembled here.
        baseUrl = !baseUrlOverride.isEmpty() ? baseUrlOverride
                : "http://" + (LibAppHelper.isTestEnvironment() ? "203.0.113.10" : "203.0.113.11") + ":8445/v3";
        // This is the map's only initialization. The static block runs before any outside call to
        // a static method, so formatEndpoint never sees a null map.
        endpointCodes = new HashMap<String, Integer>();
        // Codes 0 to 92 run in order, one per line, down to /race/regRace.
        endpointCodes.put("/auth/code", 0);
        endpointCodes.put("/auth/token", 1);
        endpointCodes.put("/user/get", 2);
        endpointCodes.put("/user/updateSettings", 3);
        endpointCodes.put("/user/update", 4);
        endpointCodes.put("/user/updateLoc", 5);
        endpointCodes.put("/user/uploadIcon", 6);
        endpointCodes.put("/user/downloadIcon", 7);
        endpointCodes.put("/bind/mobile", 8);
        endpointCodes.put("/bind/existMobile", 9);
        endpointCodes.put("/bind/platform", 10);
        endpointCodes.put("/bind/verifyMobileCaptcha", 11);
        endpointCodes.put("/bind/sendMobileCaptcha", 12);
        endpointCodes.put("/bind/changePwd", 13);
        endpointCodes.put("/sign/inMobile", 14);
        endpointCodes.put("/sign/inPlatform", 15);
        endpointCodes.put("/sign/out", 16);
        endpointCodes.put("/movement/uploadMeta", 17);
        endpointCodes.put("/movement/data", 18);
        endpointCodes.put("/movement/delete", 19);
        endpointCodes.put("/movement/list", 20);
        endpointCodes.put("/movement/volume", 21);
        endpointCodes.put("/movement/downloadIcon", 22);
        endpointCodes.put("/device/unbind", 23);
        endpointCodes.put("/device/bind", 24);
        endpointCodes.put("/device/updateSettings", 25);
        endpointCodes.put("/device/upSetting", 26);
        endpointCodes.put("/device/settings", 27);
        endpointCodes.put("/device/list", 28);
        endpointCodes.put("/device/typeList", 29);
        endpointCodes.put("/device/ota", 30);
        endpointCodes.put("/device/typePic", 31);
        endpointCodes.put("/service/mqttServer", 32);
        endpointCodes.put("/track/hrList", 33);
        endpointCodes.put("/track/stepList", 34);
        endpointCodes.put("/wechat/sportCode", 35);
        endpointCodes.put("/medal/list", 36);
        endpointCodes.put("/user/medalsIcon?path=", 37);
        endpointCodes.put("/qa/userQuestion", 38);
        endpointCodes.put("/qa/userReaded", 39);
        endpointCodes.put("/qa/userQuestionList", 40);
        endpointCodes.put("/medal/shareLink", 41);
        endpointCodes.put("/wechatshare/dataShareLink", 42);
        endpointCodes.put("/qa/buyhrFrame", 43);
        endpointCodes.put("/device/pairCode", 44);
        endpointCodes.put("/device/reset", 45);
        endpointCodes.put("/movement/compare", 46);
        endpointCodes.put("/user/ezonhrquery", 47);
        endpointCodes.put("/user/activities", 48);
        endpointCodes.put("/movement/getAlgorithmVersion", 49);
        endpointCodes.put("/stepsHrs/trackHrsLocalSync", 50);
        endpointCodes.put("/stepsHrs/trackStepsLocalSync", 51);
        endpointCodes.put("/fromRuning/saveRunning", 52);
        endpointCodes.put("/movement/getRecoveryTime", 53);
        endpointCodes.put("/movement/getRunningFitDistance", 54);
        endpointCodes.put("/commonCtl/UploadExceptionLog", 55);
        endpointCodes.put("/goMore/initWorkout", 56);
        endpointCodes.put("/movement/getGoMoreData", 57);
        endpointCodes.put("/pay/goods", 58);
        endpointCodes.put("/pay/order", 59);
        endpointCodes.put("/pay/check", 60);
        endpointCodes.put("/pay/orderQuery", 61);
        endpointCodes.put("/movement/dayIndicator", 62);
        endpointCodes.put("/user/totalIndicator", 63);
        endpointCodes.put("/pay/getFreeVip", 64);
        endpointCodes.put("/user/adpush", 65);
        endpointCodes.put("/training/trainingPlanList", 66);
        endpointCodes.put("/training/userTrainingPlanHistoryList", 67);
        endpointCodes.put("/training/userTrainingPlanCurrent", 68);
        endpointCodes.put("/training/trainingMissionList", 69);
        endpointCodes.put("/training/userTrainingPlanSelect", 70);
        endpointCodes.put("/training/userTrainingPlanClose", 71);
        endpointCodes.put("/training/userTrainingMissionEdit", 72);
        endpointCodes.put("/device/updateDeviceName", 73);
        endpointCodes.put("/training/userTrainPlanLatestStatus", 74);
        endpointCodes.put("/training/userTrainingPlanHistoryMission", 75);
        endpointCodes.put("/ezonGroup/ezonGroupDetail", 76);
        endpointCodes.put("/ezonGroup/leaderboard", 77);
        endpointCodes.put("/ezonGroup/ezonGroupPendList", 78);
        endpointCodes.put("/ezonGroup/ezonGroupMemberStatus", 79);
        endpointCodes.put("/ezonGroup/ezonGroupMemberManagers", 80);
        endpointCodes.put("/ezonGroup/ezonGroupExit", 81);
        endpointCodes.put("/ezonGroup/ezonGroupApply", 82);
        endpointCodes.put("/race/raceDetail", 83);
        endpointCodes.put("/ezonGroup/ezonGroupCancelApply", 84);
        endpointCodes.put("/race/raceDetailCreateOrUpdate", 85);
        endpointCodes.put("/ezonGroup/ezonGroupMine", 86);
        endpointCodes.put("/tank/tankFightMsg", 87);
        endpointCodes.put("/msg/msgExistUnread", 88);
        endpointCodes.put("/msg/msgNewestList", 89);
        endpointCodes.put("/training/getUserTrainPlanProcess", 90);
        endpointCodes.put("/race/raceList", 91);
        endpointCodes.put("/race/regRace", 92);
        // Codes are not unique. From here to /commonCtl/downFile?path= the values 91 to 94 are
        // reused: rankList and getLastMedalList both show as [ERR_92], like regRace, so a label
        // alone cannot tell those paths apart.
        endpointCodes.put("/race/rankList", 92);//同regRace
        endpointCodes.put("/commonCtl/ezonSpeakList", 93);
        endpointCodes.put("/commonCtl/recommendEzonSpeak", 94);
        endpointCodes.put("/user/userBestPerformance", 91);
        endpointCodes.put("/medal/getLastMedalList", 92);//同regRace
        endpointCodes.put("/commonCtl/getHorseVoicesNameList", 93);
        endpointCodes.put("/commonCtl/downFile?path=", 94);
        // From here the codes climb by one again, from 95 to 162 at the end of the block.
        endpointCodes.put("/race/getRaceCalenderYM", 95);
        endpointCodes.put("/race/getRaceCalenderList", 96);
        endpointCodes.put("/race/getRaceCalenderDetail", 97);
        endpointCodes.put("/race/getRCItemRank", 98);
        endpointCodes.put("/race/getMovementGps", 99);
        endpointCodes.put("/report/syncLog", 100);
        endpointCodes.put("/training/getPlanConfigInfo", 101);
        endpointCodes.put("/training/userTrainingPlanCustomSelect", 102);
        endpointCodes.put("/training/editPreTP", 103);
        endpointCodes.put("/race/postThought", 104);
        endpointCodes.put("/race/getRunnerMienList", 105);
        endpointCodes.put("/race/getRunnerMienDetail", 106);
        endpointCodes.put("/ezonGroup/ezonGroupCreateOrUpdate", 107);
        endpointCodes.put("/ezonGroup/getEzonGroupHomePage", 108);
        endpointCodes.put("/race/getRunnerMienGpsLocation", 109);
        endpointCodes.put("/stepsHrs/phoneStep", 110);
        endpointCodes.put("/track/phoneStepList", 111);
        endpointCodes.put("/race/updateRunnerMien", 112);
        endpointCodes.put("/race/updateThumb", 113);
        endpointCodes.put("/ezonGroup/searchEzonGroup", 114);
        endpointCodes.put("/ezonGroup/getRecommendEzonGroup", 115);
        endpointCodes.put("/ezonGroup/updateRole", 116);
        endpointCodes.put("/user/upushDeviceToken", 117);
        endpointCodes.put("/training/getRecommendTrainPlan", 118);
        endpointCodes.put("/race/getPraiseList", 119);
        endpointCodes.put("/race/thankToThumbUp", 120);
        endpointCodes.put("/tank/getMyEzonGrowthValueSummary", 121);
        endpointCodes.put("/tank/getMyEzonGrowthValueDetails", 122);
        endpointCodes.put("/tank/gainGrowthValue", 123);
        endpointCodes.put("/trainingCamp/getTrainingCampSummaryListByTypeId", 124);
        endpointCodes.put("/trainingCamp/trainingCampCreateOrUpdate", 125);
        endpointCodes.put("/trainingCamp/getTrainingCampDetail", 126);
        endpointCodes.put("/training/getSingleTrainingPlan", 127);
        endpointCodes.put("/trainingCamp/joinTrainingCamp", 128);
        endpointCodes.put("/trainingCamp/exitTrainingCamp", 129);
        endpointCodes.put("/trainingCamp/getTrainingCampMembersList", 130);
        endpointCodes.put("/race/operateUserComment", 131);
        endpointCodes.put("/race/getUserCommentList", 132);
        endpointCodes.put("/race/updateUserComment", 133);
        endpointCodes.put("/user/getUserInfoByUserId", 134);
        endpointCodes.put("/device/getDeviceDialResourceList", 135);
        endpointCodes.put("/device/updateDeviceCustomDialConfig", 136);
        endpointCodes.put("/device/chooseDeviceDial", 137);
        endpointCodes.put("/commonCtl/UploadDeviceLog", 138);
        endpointCodes.put("/bfs/uploadBfsInfo", 139);
        endpointCodes.put("/bfs/lastBfsInfo", 140);
        endpointCodes.put("/bfs/periodBfsInfo", 141);
        endpointCodes.put("/bfs/deleteWeightDatas", 142);
        endpointCodes.put("/bfs/updateTargetWeight", 143);
        endpointCodes.put("/device/bindOldRunnerKitDeviceByUuid", 144);
        endpointCodes.put("/track/syncSleep", 145);
        endpointCodes.put("/track/sleepList", 146);
        endpointCodes.put("/ezonGroup/updateEzonGroupSignSettingInfo", 147);
        endpointCodes.put("/ezonGroup/insertEzonGroupSignToUserSign", 148);
        endpointCodes.put("/ezonZLD/readMessage", 149);
        endpointCodes.put("/user/closeUser", 150);
        endpointCodes.put("/invitation/getHomepageInvitationInfo", 151);
        endpointCodes.put("/invitation/updateIsAgreeInvitation", 152);
        endpointCodes.put("/chatRoom/getOursChatRoomIdList", 153);
        endpointCodes.put("/invitation/getChatRoomInvitationInfo", 154);
        endpointCodes.put("/invitation/updateInviteeIsAgreeInvitation", 155);
        endpointCodes.put("/invitation/getMyInvitationList", 156);
        endpointCodes.put("/invitation/getTheLastSevenDaysAvailable", 157);
        endpointCodes.put("/invitation/insertInvitationInfo", 158);
        endpointCodes.put("/movement/getCompoundMovementList", 159);
        endpointCodes.put("/movement/getCompoundMovementDetail", 160);
        endpointCodes.put("/commonCtl/checkNeedUploadExceptionLog", 161);
        endpointCodes.put("/commonCtl/UploadExceptionZipLog", 162);
    }
}
