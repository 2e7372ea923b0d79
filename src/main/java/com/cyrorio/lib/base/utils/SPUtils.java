/*
 * Persists small app settings and per-user or per-device flags in one Tray AppPreferences store.
 * Every value goes through typed readSP overloads that return a caller default when the key is
 * absent, and a generic saveSP that picks the typed put from the value's runtime class. The other
 * methods are thin pairs that fix a key, sometimes suffixed with a user id or device name, and a
 * default. A value must be read with the overload matching the type it was saved as, because
 * saveSP stores Integer, Long, Boolean and String as distinct types.
 */
package com.cyrorio.lib.base.utils;

import android.text.format.DateFormat;

import com.cyrorio.lib.base.app.LibAppHelper;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.AbstractTrayPreference;
import net.grandcentrix.tray.provider.ContentProviderStorage;

public class SPUtils {
    private static final String SP_CACHE = "ezonRunningCache";
    /**
     * These three keys hold one step snapshot, written together by saveStepInfo and read back
     * together by readStepInfo.
     */
    private static final String stepKey = "stepKey";
    private static final String historyKey = "historyKey";
    private static final String lastSaveTimeKey = "lastSaveTimeKey";
    private static final String SP_SPORT_CACHE = "ezonRunningSportCache";
    public static final String KEY_LAST_ACCOUNT = "account";
    public static final String KEY_LAST_ACCOUNT_EMAIL = "accountEmail";
    public static final String KEY_LAST_DEVICE = "lastDevice";
    public static final String KEY_MACHINE_CODE = "machineCode";
    public static final String KEY_EXCEPTION_DIALOG_SHOW = "KEY_EXCEPTION_DIALOG_SHOW";
    public static final String KEY_FIRST_IN_APP_WITHOUT_LOGIN = "firstInAppWithoutLogin";
    public static final String KEY_FIRST_IN_SPORT_RESULT = "firstInSportResult";
    public static final String KEY_USER_CENTER_TIPS = "userCenterTips";
    public static final String KEY_E2_TIPS_TIPS = "E2Tips";
    public static final String KEY_HAVE_SHOW_E7HR = "haveShownE7Hr";
    public static final String KEY_LANDSCAPEHR_SHOWN = "lanscapeHrShown";
    public static final String KEY_SECRET_WARNING = "keySecretWarning";
    public static final String KEY_NEED_LOGIN = "needLogin";
    public static final String KEY_NEED_CLICK = "needClick";
    public static final String KEY_BLUETOOTH_CONNECT_TIPS = "bluetoothConnectTips";
    public static final String KEY_MAINACTIVITY_HAND_SHOWN = "mainactivityHandShown";
    public static final String KEY_SPORTBASE_SHOWN = "sportBaseActivityShown";
    public static final String KEY_VOICE_INDEX = "KEY_VOICE_INDEX";
    public static final String  KEY_OPEN_SPEEK = "openSpeek";//语音播报开关
    public static final String  KEY_OPEN_SPEEK_TRAINING = "openSpeekTraining";//语音播报开关
    public static final String  KEY_SPEAK_TRANING_MODE_LSD = "SPEAK_TRANING_MODE_LSD";
    public static final String  KEY_SPEAK_TRANING_MODE_HR_LOW = "SPEAK_TRANING_MODE_HR_LOW";
    public static final String  KEY_SPEAK_TRANING_MODE_HR_HIGH = "SPEAK_TRANING_MODE_HR_HIGH";
    public static final String  KEY_SPEAK_TRANING_MODE_PACE_LOW = "SPEAK_TRANING_MODE_PACE_LOW";
    public static final String  KEY_SPEAK_TRANING_MODE_PACE_HIGH = "SPEAK_TRANING_MODE_PACE_HIGH";
    public static final String  KEY_SPEAK_TRANING_MODE_MARATHON_FILEPATH = "SPEAK_TRANING_MODE_MARATHON_FILEPATH";
    public static final String  KEY_SPEAK_TRANING_MODE_MARATHON_NAME = "SPEAK_TRANING_MODE_MARATHON_NAME";
    public static final String  KEY_SPEAK_TRANING_MODE_DISTANCE = "SPEAK_TRANING_MODE_DISTANCE";
    public static final String  KEY_SPEAK_TRANING_MODE_STEP = "SPEAK_TRANING_MODE_STEP";
    public static final String KEY_IGNORING_BATTERY_OPT = "IgnoringBatteryOptimizations";
    public static final String KEY_MIUI_GOD_MODE_TIPS = "miuiGodModeTips";

    /**
     * Shared store built once when the class loads, so LibAppHelper must already be able to supply
     * the application at that moment.
     */
    private static AppPreferences sp = new AppPreferences(LibAppHelper.getApplicationNonNull());

    /** string */
    public static String readSP(String key, String def) {
       // Tray returns def when the key has never been written.
       return  sp.getString(key, def);
    }

    /** boolean */
    public static boolean readSP(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    /** int */
    public static int readSP(String key, int def) {
        // Builds a new AppPreferences for each call instead of using sp; getSportType and
        // getRecoveryTime read through this overload.
        return new AppPreferences(LibAppHelper.getApplicationNonNull()).getInt(key, def);
    }

    /** long */
    public static long readSP(String key, long def) {
        return sp.getLong(key, def);
    }

    /**
     * Dispatch is by runtime class after autoboxing: an int argument arrives as Integer and a long
     * as Long. Null or any other type, such as Float, matches no branch and nothing is written.
     */
    public static <T> void saveSP(String key, T object) {
        if (object instanceof String) {
            sp.put(key, (String) object);
        } else if (object instanceof Boolean) {
            sp.put(key, (boolean) object);
        } else if (object instanceof Long) {
            sp.put(key, (long) object);
        } else if (object instanceof Integer) {
            sp.put(key, (int) object);
        }
    }

    public static void setMachineCode(String code) {
        saveSP( KEY_MACHINE_CODE, code);
    }

    public static String getMachineCode() {
        // Empty string until setMachineCode has stored a value.
        return readSP(KEY_MACHINE_CODE, "");
    }

    public static boolean hasExceptionDialogShow() {
        return readSP(KEY_EXCEPTION_DIALOG_SHOW, false);
    }

    public static void setExceptionDialogShow() {
        saveSP( KEY_EXCEPTION_DIALOG_SHOW, true);
    }

    public static boolean hasLikeDialogShow() {
        // The key is a literal here rather than one of the constants above.
        return readSP( "hasLikeDialogShow", false);
    }

    public static void setLikeDialogShow() {
        saveSP( "hasLikeDialogShow", true);
    }

    public static boolean isFirstInSportResult() {
        // Defaults to true, so the first visit reads true until setNotFirstInSportResult stores
        // false.
        return readSP(KEY_FIRST_IN_SPORT_RESULT, true);
    }

    public static void setNotFirstInSportResult() {
        saveSP( KEY_FIRST_IN_SPORT_RESULT, false);
    }

    public static boolean haveAllSportLoginTips() {
        return readSP(KEY_FIRST_IN_APP_WITHOUT_LOGIN, false);
    }

    public static void setAllSportLoginTips(boolean have) {
        saveSP(KEY_FIRST_IN_APP_WITHOUT_LOGIN, have);
    }

    /** 用户中心提示 */
    public static boolean haveUserCenterTips() {
        return readSP(KEY_USER_CENTER_TIPS, false);
    }

    public static void setUserCenterTips(boolean b) {
        saveSP(KEY_USER_CENTER_TIPS, b);
    }

    /** 是否显示过 E2 广告栏的提示文本 */
    public static boolean hasShowE2Tips() {
        return readSP(KEY_E2_TIPS_TIPS, false);
    }

    /** E2 广告栏的提示文本以展示过 */
    public static void setShownE2Tips() {
        saveSP( KEY_E2_TIPS_TIPS, true);
    }

    /** 是否需要显示 E7 心率提醒 */
    public static boolean needShownE7Hr() {
        // 取反，满足需求
        return !readSP(KEY_HAVE_SHOW_E7HR, false);
    }

    /** E7 心率提醒显示过 */
    public static void haveShownE7Hr() {
        // Once stored, needShownE7Hr inverts this true and returns false from then on.
        saveSP( KEY_HAVE_SHOW_E7HR, true);
    }

    /** landscape 首页目前是否显示心率内容 */
    public static boolean isLandcapeHrShown() {
        return readSP(KEY_LANDSCAPEHR_SHOWN, false);
    }

    /** landscape 首页目前显示心率内容 */
    public static void setLandcapeHrShown() {
        saveSP( KEY_LANDSCAPEHR_SHOWN, true);
    }

    public static boolean hasPrivacyStatementShown() {
        return readSP(KEY_SECRET_WARNING, false);
    }

    /** 隐私声明 展示弹窗 */
    public static void setPrivacyStatementShown() {
        saveSP( KEY_SECRET_WARNING, true);
    }

    /** first time need to login */
    public static boolean needToLogin(String userId) {
        // One flag per user, for example userId "42" gives key "needLogin_42"; a null userId
        // concatenates to "needLogin_null".
        String key = KEY_NEED_LOGIN + "_" + userId;
        return readSP(key, false);
    }

    public static void setNeedToLogin(boolean _needToLogin, String userId) {
        String key = KEY_NEED_LOGIN + "_" + userId;
        saveSP(key, _needToLogin);
    }

    public static boolean needTipsClick() {
        // Defaults to true until a caller stores false.
        return readSP(KEY_NEED_CLICK, true);
    }

    public static void setNeedTipsClick(boolean needClick) {
        saveSP( KEY_NEED_CLICK, needClick);
    }

    public static boolean hasBluetoothConnectTips() {
        return readSP(KEY_BLUETOOTH_CONNECT_TIPS, false);
    }

    public static void setBluetoothConnectTips() {
        saveSP(KEY_BLUETOOTH_CONNECT_TIPS, true);
    }

    public static void saveLastDeviceType(String type, String userId) {
        // Key is "lastDevice_" plus the user id, separate from the "userId_" key used for the last
        // connected device's mac.
        String key = KEY_LAST_DEVICE + "_" + userId;
        saveSP(key, type);
    }

    public static String getLastDeviceType(String userId) {
        String key = KEY_LAST_DEVICE + "_" + userId;
        return readSP(key, "");
    }

    public static boolean isShownMainActivityHand() {
        return readSP(KEY_MAINACTIVITY_HAND_SHOWN, false);
    }

    public static void setHasShownMainActivityHand() {
        saveSP(KEY_MAINACTIVITY_HAND_SHOWN, true);
    }

    public static boolean isShownSportBaseActivity() {
        return readSP(KEY_SPORTBASE_SHOWN, false);
    }

    public static void setSportBaseActivityShown() {
        saveSP(KEY_SPORTBASE_SHOWN, true);
    }

    public static int getSportType(int type){
       // The argument is only the default returned when nothing was saved; the stored value comes
       // back as an int because saveSportType stores an Integer.
       return readSP("SPORT_TYPE",type);
    }
    public static void saveSportType(int type){
        saveSP("SPORT_TYPE",type);
    }

    public static boolean getMetricStatus(String deviceName){
        // One flag per device name, false for a device never saved.
        String key = "Metric_deviceName_" + deviceName;
        return readSP(key, false);
    }
    public static void saveMetricStatus(String deviceName,boolean status){
        String key = "Metric_deviceName_" + deviceName;
        saveSP(key, status);
    }

    public static String getPhoneMenses(String UserId){
        String key = "PhoneMenses_"+UserId;
        // Returns the stored JSON string unparsed, or this fixed JSON default when the user has
        // nothing saved.
        return readSP(key, "{\"menstrual_days\":5,\"menstrual_interval\":25,\"menstrual_time\":\"\",\"menstrual_remind\": 3,\"menstrual_remind_time\":\"0830\",\"menstrual_remind_info\":\"您的行经期即将开始\"}");
    }

    public static void savePhoneMenses(String UserId,String info){
        String key = "PhoneMenses_"+UserId;
        saveSP(key, info);
    }

    public static String getLastConnectDevice(String userId) {
        // Key is "userId_" plus the id, holding a mac string; empty when none was saved.
        String key = "userId_" + userId;
        return readSP(key, "");
    }

    public static void saveLastConnectDevice(String userId, String mac) {
        String key = "userId_" + userId;
        saveSP(key, mac);
    }

    public static int getRecoveryTime(){
        String key = "recoveryTime" ;
        // 0 when no recovery time was ever saved.
        return readSP(key,  0);
    }
    public static void saveRecoveryTime(int recoveryTime){
        String key = "recoveryTime" ;
        // Writes with sp.put directly instead of saveSP; it is stored as an int, matching the int
        // read above.
        sp.put(key,recoveryTime);
    }

    public static long getRecoveryVisitTime(){
        String key = "recoveryVisitTime" ;
        // The 0L literal selects the long overload, matching the long written by
        // saveRecoveryVisitTime.
        return readSP(key,  0L);
    }
    public static void saveRecoveryVisitTime(long Visitime){
        String key = "recoveryVisitTime" ;
        sp.put(key,Visitime);
    }

    public static String readHideCard(){
        String key = "hideCard" ;
        return readSP(key, "");
    }
    public static void saveHideCard(String data){
        String key = "hideCard" ;
        saveSP(key,data);
    }

    public static boolean is24TimeFormat() {
        // Until save24TimeFormat stores a choice, the default follows the device's 24-hour system
        // setting; after that the stored value wins even if the system setting changes.
        return sp.getBoolean("is24Time", DateFormat.is24HourFormat(LibAppHelper.getApplicationNonNull()));
    }

    public static void save24TimeFormat(boolean is24Hour) {
        sp.put("is24Time", is24Hour);
    }

    public static boolean isSportStatus() {
        // Defaults to false until saveSportStatus stores a value.
        return sp.getBoolean("isSport", false);
    }

    public static void saveSportStatus(boolean status) {
        sp.put("isSport", status);
    }

    public static boolean isSyncAllDeviceData() {
        // Defaults to false when never saved.
        return sp.getBoolean("SyncAllDeviceData", false);
    }
    public static void saveSyncAllDeviceData(boolean isSyncAllDeviceData) {
        sp.put("SyncAllDeviceData", isSyncAllDeviceData);
    }

    public static boolean openSpeek() {
        // Voice output is off by default.
        return readSP(KEY_OPEN_SPEEK, false);
    }
    public static void setOpenSpeek(boolean openSpeek) {
        saveSP(KEY_OPEN_SPEEK, openSpeek);
    }

    public static boolean openSpeekTraining() {
        // Off by default and kept separately from the general voice switch.
        return readSP(KEY_OPEN_SPEEK_TRAINING, false);
    }
    public static void setOpenSpeekTraining(boolean openSpeek) {
        saveSP(KEY_OPEN_SPEEK_TRAINING, openSpeek);
    }

    public static void saveStepInfo(int step, int histroy, long currentTimeMillis){
        // Written as three separate puts in this order; step and history arrive as Integer, so
        // readers must use getInt for them and getLong for the time.
        saveSP(stepKey, step);
        saveSP(historyKey, histroy);
        saveSP(lastSaveTimeKey, currentTimeMillis);
    }

    public static long[] readStepInfo(){

        // A fresh AppPreferences held through its base type, used only for these three reads.
        AbstractTrayPreference<ContentProviderStorage> preference = new AppPreferences(LibAppHelper.getApplicationNonNull());

        // The int values are widened to long so all three fit one array, in the order step,
        // history, lastSaveTime, each 0 when absent; saveStepInfo(1200, 3400, t) reads back as
        // {1200, 3400, t}.
        long step = preference.getInt(stepKey, 0);
        long history = preference.getInt(historyKey, 0);
        long lastSaveTime = preference.getLong(lastSaveTimeKey, 0L);

        return new long[]{step, history, lastSaveTime};
    }

}
