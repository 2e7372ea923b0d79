/*
 * WatchManager is a process-wide singleton that drives one Bluetooth watch at a time. It holds the
 * current device MAC, a shared Bluetooth client, a registry of command handlers (commandRunner)
 * and a set of parsers, each paired with the listener that receives its results. Most public
 * methods follow one pattern: check a feature flag, register the caller's listener on commandCache
 * or in a field, then have a keyed handler or parser write the request. Incoming packets reach
 * dispatchData, which routes them by key to commandCache or to a dedicated parser and its
 * listener. getInstance must run first, because it fills the static context, stores, feature flags
 * and client that every other method reads.
 */
package watch.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import watch.sdk.core.constant.BleUuid;
import watch.sdk.core.constant.CommandKeys;
import app.device.response.AlarmHelper;
import app.device.response.BatteryParser;
import app.device.response.CustomProtocolParser;
import app.device.response.EcgWaveformParser;
import app.device.response.EcgDetectParser;
import app.device.response.EcgIdParser;
import app.device.response.HrvParser;
import app.device.response.MultiAlarmParser;
import app.device.response.Origin3Parser;
import app.device.response.OriginDataParser;
import watch.sdk.core.response.PendingCallback;
import app.device.response.SleepParser;
import app.device.response.SportModeParser;
import app.device.response.Spo2hParser;
import app.userinfo.AlarmStorage;
import app.userinfo.AlarmUtil;
import app.userinfo.FeatureSupport;
import app.userinfo.LogUtil;
import app.userinfo.UserInfoUploader;
import watch.sdk.core.store.DataStore;
import watch.sdk.core.store.PreferenceStore;
import watch.sdk.core.listener.ble.ConnectCallback;
import watch.sdk.core.listener.ble.DataCallback;
import watch.sdk.core.listener.ble.DeviceStateListener;
import watch.sdk.core.listener.ble.NotifyCallback;
import watch.sdk.core.listener.ble.OperationCallback;
import watch.sdk.core.listener.data.BatterySetting;
import watch.sdk.core.listener.data.BatteryOriginListener;
import watch.sdk.core.listener.data.BloodPressureSetting;
import watch.sdk.core.listener.data.CameraModeSetting;
import watch.sdk.core.listener.data.CountDownSetting;
import watch.sdk.core.listener.data.CustomSettingData;
import watch.sdk.core.listener.data.DataListener;
import watch.sdk.core.listener.data.DeviceDataListener;
import watch.sdk.core.listener.data.EcgListener;
import watch.sdk.core.listener.data.FindPhoneSetting;
import watch.sdk.core.listener.data.FindWatchSetting;
import watch.sdk.core.listener.data.FunctionListener;
import watch.sdk.core.listener.data.HeartRateWarningSetting;
import watch.sdk.core.listener.data.HrvListener;
import watch.sdk.core.listener.data.LanguageSetting;
import watch.sdk.core.listener.data.LongSeatSetting;
import watch.sdk.core.listener.data.MultiAlarmListener;
import watch.sdk.core.listener.data.NightTurnSetting;
import watch.sdk.core.listener.data.OriginDataListener;
import watch.sdk.core.listener.data.Origin3Listener;
import watch.sdk.core.listener.data.OriginReadRequest;
import watch.sdk.core.listener.data.PersonInfoListener;
import watch.sdk.core.listener.data.PersonInfoSetting;
import watch.sdk.core.listener.data.PhoneFindListener;
import watch.sdk.core.listener.data.PwdConfirmData;
import watch.sdk.core.listener.data.PwdStatusData;
import watch.sdk.core.listener.data.ScreenLightSetting;
import watch.sdk.core.listener.data.ScreenLightTimeSetting;
import watch.sdk.core.listener.data.ScreenStyleSetting;
import watch.sdk.core.listener.data.SleepListener;
import watch.sdk.core.listener.data.SportModeListener;
import watch.sdk.core.listener.data.SportReadRequest;
import watch.sdk.core.listener.data.Spo2hListener;
import watch.sdk.core.listener.data.WearDetectSetting;
import watch.sdk.core.listener.data.WearListener;
import watch.sdk.core.listener.data.WomenMenseSetting;
import watch.sdk.core.model.setting.AlarmEntry;
import watch.sdk.core.model.setting.BpModelCallback;
import watch.sdk.core.model.setting.CountDownCallback;
import watch.sdk.core.model.setting.CustomSettingCallback;
import watch.sdk.core.model.setting.HeartRateWarningCallback;
import watch.sdk.core.model.setting.LongSeatCallback;
import watch.sdk.core.model.setting.MenseCallback;
import watch.sdk.core.model.setting.MessageData;
import watch.sdk.core.model.setting.NightTurnCallback;
import watch.sdk.core.model.setting.OriginReadOptions;
import watch.sdk.core.model.setting.PwdCallback;
import watch.sdk.core.model.setting.ScreenLightCallback;
import watch.sdk.core.model.setting.SleepReadOptions;
import watch.sdk.core.model.setting.WearCallback;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.veepoo.protocol.model.datas.MultiAlarmData;
import com.veepoo.protocol.model.datas.PersonInfoData;
import com.veepoo.protocol.model.datas.PwdData;
import com.veepoo.protocol.model.datas.SocialMsgData;
import com.veepoo.protocol.model.enums.ELanguage;
import com.veepoo.protocol.model.enums.EMultiAlarmOprate;
import com.veepoo.protocol.model.enums.EPwdStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手表管理者
 *
 */
public final class WatchManager {



    /**
     * Static and created once in getInstance from the application context; every connect, read,
     * write and disconnect in this class goes through this one client.
     */
    private static BluetoothClient bluetoothClient;

    /**
     * 蓝牙连接状态监听器
     */
    DeviceStateListener connectStateListener;
    /**
     * MAC of the watch that all commands target, set by connectDevice and connectWithListener; it
     * is null until one of them runs, and every command built before then carries that null.
     */
    String deviceMac;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * published instance.
     */
    private static volatile WatchManager instance;
    /**
     * Always the application context, never an activity, because getInstance converts it first;
     * static so the static helpers initDeviceInfo and collectAppInfo can use it.
     */
    public static Context context;

    /**
     * 密码状态
     */
    PwdStatusData pwdStatus;
    /**
     * Reset to null at the start of every connectDevice call.
     */
    PendingCallback pendingCallback;
    /**
     * Maps a command key string to the handler that both sends that command and, in dispatchData,
     * is handed to commandCache to interpret the reply; initialised with the application context
     * inside getInstance.
     */
    static CommandRunner commandRunner = new CommandRunner();
    /**
     * This field and the two below stay null until the first getInstance call, so calling any
     * other method earlier fails on them.
     */
    static DataStore dataStore = null;
    static PreferenceStore preferences = null;
    static FeatureSupport featureSupport = null;

    /**
     * 指令数据池
     */
    final CommandCache commandCache = new CommandCache();

    /**
     * 睡眠数据通知接口
     */
    SleepListener sleepListener;
    /**
     * Sends the sleep read request and later parses the replies that dispatchData routes to it
     * under "read_battery_sleep".
     */
    SleepParser sleepParser = new SleepParser();

    DataListener dataListener;
    OriginDataListener originDataListener;
    OriginDataParser originDataParser = new OriginDataParser();
    BatteryParser batteryParser = new BatteryParser();
    /**
     * Assigned only by readOriginData when the protocol version is not 3; while it is null,
     * dispatchData drops "read_battery_original" packets.
     */
    BatteryOriginListener batteryOriginListener;

    /**
     * 原始数据3通知接口
     */
    Origin3Parser origin3Parser = new Origin3Parser();
    /**
     * Assigned only by readOriginData when the stored protocol version is 3; "origal_df_oprate"
     * packets are dropped while it is null.
     */
    Origin3Listener originData3Listener;

    /**
     * 新版协议闹钟数据通知接口
     */
    MultiAlarmListener multiAlarmListener;
    /**
     * Unlike the other parsers, this one also receives the device MAC and context when parsing, so
     * results can be tied to the stored alarm list of this watch.
     */
    MultiAlarmParser multiAlarmParser = new MultiAlarmParser();

    /**
     * 新版运动模式协议通知解析接口
     */
    SportModeListener sportModeListener;
    SportModeParser sportModeParser = new SportModeParser();

    /**
     * 血氧历史原始通知解析接口
     */
    Spo2hListener spo2hListener;
    Spo2hParser spo2hParser = new Spo2hParser();
    /**
     * 单次心电检测解析器
     */
    EcgDetectParser ecgDetectParser = new EcgDetectParser();

    /**
     * 心电图数据解析器
     */
    EcgWaveformParser ecgDataParser = new EcgWaveformParser();
    /**
     * 心电图ID数据解析器
     */
    EcgIdParser ecgIdParser = new EcgIdParser();
    EcgListener ecgListener;

    PhoneFindListener phoneFindListener;

    WearListener wearListener;
    PersonInfoListener personInfoListener;

    /**
     * 新版协议HRV数据接口解析器
     */
    HrvParser hrvParser = new HrvParser();
    HrvListener hrvListener;

    /**
     * 自定义协议数据解析器（新版）
     */
    CustomProtocolParser customProtocolParser = new CustomProtocolParser();

    /**
     * When true, handlePwdData logs this flag and stops, so no upload or disconnect follows a
     * password reply.
     */
    boolean isOadModel = false;
    int pairingStep = 0;
    int retryCount = 0;
    int reconnectCount = 0;
    int ackCount = 0;
    int errorCount = 0;

    static boolean connectedOnce = false;
    static boolean sendingFlag = false;
    /**
     * Shared callback for writes this class starts by itself, such as the SOS acknowledgement and
     * the device data reads, where no caller callback is available.
     */
    OperationCallback defaultCallback = new ConnectCallbackImpl(this);



    /**
     * The first call does all static setup under the class lock and assigns instance last, so a
     * thread that sees a non-null instance also sees the stores and client. Later calls return the
     * existing instance, and the context argument they pass is ignored. initDeviceInfo must run
     * after dataStore is assigned, because it writes to it.
     */
    public static WatchManager getInstance(Context context) {
        Context application = context.getApplicationContext();

        if (instance == null) {
            synchronized (WatchManager.class) {
                if (instance == null) {
                    WatchManager.context = application;
                    WatchManager created = new WatchManager();
                    dataStore = DataStore.getInstance(WatchManager.context);
                    preferences = PreferenceStore.getInstance(WatchManager.context);
                    featureSupport = new FeatureSupport(preferences, WatchManager.context);
                    bluetoothClient = new BluetoothClient(application);
                    commandRunner.init(application);
                    initDeviceInfo();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Reads alarms from local AlarmStorage keyed by the current MAC, not from the watch; addAlarm
     * and readAlarms both rely on this copy.
     */
    public List<AlarmEntry> getAlarmList() {
        return AlarmStorage.getInstance(context).getAlarms(deviceMac);
    }




    /**
     * The upload token is looked up in preferences under the device id turned into a string, so id
     * 7 uses key "7". The upload runs on a new plain thread, which keeps network work off the
     * calling thread; results go to DeviceInfoUploaderListener, which holds this manager and the
     * parsed password data.
     */
    private void uploadDeviceInfo(PwdData baseBean, Map<String, String> params) {
        String token = preferences.getValue(baseBean.getDeviceId() + "");
        DeviceInfoUploaderListener listener = new DeviceInfoUploaderListener(this, baseBean);
        UserInfoUploader uploader = new UserInfoUploader(baseBean, deviceMac, params, token, listener);
        new Thread(new UploadRunnable(this, uploader)).start();

    }


    /**
     * Stores the MAC first so later commands target it, then passes the service and notify UUIDs
     * and a DataNotifyResponse wrapping dataCallback to the client.
     */
    private void connectWithListener(String deviceMac, DataCallback dataCallback) {
        this.deviceMac = deviceMac;
        bluetoothClient.a(deviceMac, BleUuid.SERVICE, BleUuid.NOTIFY, new DataNotifyResponse(this, dataCallback));

    }

    /**
     * The uuid argument is a command key string such as "sos_oprate". Common keys go to
     * commandCache with their handler from commandRunner. Every other listed key goes to a
     * dedicated parser, and a packet is dropped when that parser's listener field is null. Keys
     * that match no branch are ignored.
     */
    private void dispatchData(String uuid, byte[] value) {
        if (CommandKeys.isCommonKey(uuid)) {
            // 正常解析
            BaseParser cmd = commandRunner.get(uuid);
            commandCache.dispatch(uuid, value, cmd);
            // After the normal dispatch, an SOS packet whose second byte is 0x04 gets an
            // acknowledgement written back at once through defaultCallback. The acknowledgement
            // repeats 0x04 in the same position.
            if (uuid.equals("sos_oprate") && value[1] == 0x04) {
                byte[] ring = buildSosAck();
                requestSend(defaultCallback, ring);
            }
        } else if (uuid.equals("read_battery_sleep")) {
            if (sleepListener == null) {
                return;
            }
            sleepParser.parse(value, sleepListener);
        } else if (uuid.equals("origal_df_oprate")) {
            if (originData3Listener == null) {
                return;
            }
            origin3Parser.parse(value, originData3Listener);
        } else if (uuid.equals("read_battery_original")) {
            if (batteryOriginListener == null) {
                return;
            }
            batteryParser.parse(value, batteryOriginListener);
        } else if (uuid.equals("multi_alarm_oprate")) {
            if (multiAlarmListener == null) {
                return;
            }
            multiAlarmParser.parse(deviceMac, context, multiAlarmListener, value);
        } else if (uuid.equals("sport_model_origin_oprate")) {
            if (sportModeListener == null) {
                return;
            }
            sportModeParser.parse(value, sportModeListener);
        } else if (uuid.equals("read_battery_spo2h_original")) {
            if (spo2hListener == null) {
                return;
            }
            spo2hParser.parse(value, spo2hListener);
        } else if (uuid.equals("ecg_data_app_detect_oprate")) {
            // The third byte selects the ECG parser: 1 goes to single detection, 3 goes to the
            // waveform parser, and any other value is ignored. These ECG parsers receive no
            // listener from here.
            if (value[2] == 1) {
                ecgDetectParser.parse(value);

            } else if (value[2] == 3) {
                ecgDataParser.parse(value);

            }
        } else if (uuid.equals("ecg_data_use_id_oprate") || uuid.equals("ecg_data_get_id_oprate")) {
            // The two ECG id keys share one parser.
            ecgIdParser.parse(value);
        } else if (uuid.equals("custom_protocol_data_oprate")) {
            customProtocolParser.parse(value);
        } else if (uuid.equals("hrv_origan_oprate")) {
            if (hrvListener == null) {
                return;
            }
            hrvParser.parse(value, hrvListener);
        }


    }


    /**
     * Parses a password reply and acts only when it is usable. In OAD mode, or when the data is
     * null or reports an all-zero device or sub version, it just logs the reason. For a successful
     * check it uploads device info when online, and otherwise may disconnect via
     * reconnectIfNeeded. Other statuses end silently.
     */
    private void handlePwdData(byte[] value) {
        String tips;
        AlarmHelper helper = new AlarmHelper();
        PwdData baseBean = helper.parsePwdData(value);

        // Besides building the upload parameters, this call saves the app info to dataStore again.
        Map<String, String> params = collectAppInfo(context);
        if (isOadModel) {
            tips = "isOADModel：" + isOadModel;
        } else if (baseBean == null || baseBean.getDeviceVersion().equals("00.00.00.00") || baseBean.getSubVersion().equals("00.00.00")) {
            tips = "pwdData is null or version is 0";
        } else {
            EPwdStatus pwdStatus = baseBean.getStatus();
            // Only these two statuses lead to an upload or a possible disconnect.
            if (pwdStatus == EPwdStatus.CHECK_SUCCESS || pwdStatus == EPwdStatus.CHECK_AND_TIME_SUCCESS) {
                LogUtil.info("pwdData status is check success");
                String mac = preferences.getSavedMac();
                // When no MAC has been saved in preferences, the stored device data is cleared
                // before going further.
                if (TextUtils.isEmpty(mac)) {
                    dataStore.clearDeviceData();
                }
                if (isNetworkConnected(context)) {
                    uploadDeviceInfo(baseBean, params);

                } else {
                    reconnectIfNeeded();
                }
            }
            // Returning here limits the log below to the two rejected cases.
            return;
        }

        LogUtil.info(tips);
    }

    /**
     * If the feature flags say the watch cannot work offline, this disconnects through
     * requestVerifyStatus; otherwise it does nothing.
     */
    private void reconnectIfNeeded() {
        if (!featureSupport.canWorkOffline()) {
            requestVerifyStatus();
        }
    }

    /**
     * 断开手表连接
     */
    final void requestVerifyStatus() {
        // A new HttpClient bound to this manager is used as the disconnect callback.
        disconnectWatch(new HttpClient(this));
    }

    private void readDeviceData(DeviceDataListener executable, int index) {
        // The index is passed on as the data type of the origin read, so it picks what is read;
        // AllDataReader wraps the caller's listener.
        readOriginDataByType(defaultCallback, new AllDataReader(this, executable), index);
    }

    public void readDeviceDataByIndex(DeviceDataListener executable, int index) {
        // Same as readDeviceData, except that IndexedDataReader also keeps the index to pair the
        // results with.
        readOriginDataByType(defaultCallback, new IndexedDataReader(this, executable, index), index);
    }



    private static void initDeviceInfo() {
        // Called for its side effect of saving app info; the returned map is discarded.
        collectAppInfo(context);

        // Prefixing with "" turns each value into a String, so an SDK_INT of 30 is saved as "30".
        String phoneModel = "" + Build.MODEL;
        String phoneSystem = "" + Build.VERSION.RELEASE;
        String phoneSystemSdk = "" + Build.VERSION.SDK_INT;
        dataStore.savePhoneInfo(phoneModel, phoneSystem, phoneSystemSdk);

        dataStore.saveSdkVersion("2.1.43.15");

    }

    /**
     * 获取app 信息，并保存
     */
    private static Map<String, String> collectAppInfo(Context context) {
        String appVersion;
        String appName;
        String appPackageName;
        // Keys are AppPackageName, AppName and AppVersion. If the package lookup throws, the map
        // comes back empty and nothing is saved.
        Map<String, String> infos = new HashMap<>();

        try {
            PackageManager packageManager = context.getPackageManager();
            appPackageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(appPackageName, 0);
            appVersion = packageInfo.versionName;
            ApplicationInfo applicationInfo;
            applicationInfo = packageManager.getApplicationInfo(appPackageName,
                    PackageManager.GET_META_DATA);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();

            infos.put("AppPackageName", appPackageName);
            infos.put("AppName", appName);
            infos.put("AppVersion", appVersion);

            // Saving here means every call, including the one in handlePwdData, refreshes the
            // stored app info.
            dataStore.saveAppInfo(appPackageName, appName, appVersion);

            LogUtil.info("appPackageName=" + appPackageName + ",appName="
                    + appName + ",appVersion=" + appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return infos;
    }

    private void setupPwdListener() {
        // Called by verifyPasswordWithCallback right after the confirm command is sent, so
        // password replies reach PwdDataListener.
        commandCache.setPwdDataListener(new PwdDataListener(this));
    }


    public void exitCameraMode(OperationCallback callback, CameraModeSetting cameraModeSetting) {
        // When the feature is unsupported, the method returns without sending anything and without
        // calling the callback; the other feature-gated methods behave the same way.
        if (!featureSupport.isSupportCamera()) return;
        LogUtil.info("**调用退出拍照模式");
        // The listener is registered before the command is sent, so the reply routed through
        // commandCache can find it.
        commandCache.setCameraListener(cameraModeSetting);
        commandRunner.get("take_photo_oprate").stopCamera(bluetoothClient, deviceMac, callback);
    }


    public void disconnectWatch(OperationCallback callback) {
        LogUtil.info("**调用断开手表");
        // The client is first called with the MAC, then the handler under the language key sends
        // the disconnect request.
        bluetoothClient.a(deviceMac);
        commandRunner.get("change_watch_language_oprate").disconnect(bluetoothClient, deviceMac, callback);
    }


    public void setHeartRateWarning(OperationCallback callback, HeartRateWarningSetting heartRateWarningSetting, HeartRateWarningCallback heartRateWarningCallback) {
        if (!featureSupport.isSupportHeartWarning()) return;
        LogUtil.info("**调用设置心率报警");
        commandCache.setHeartWarningListener(heartRateWarningSetting);
        // Same order as the other settings: feature check, register the result listener on
        // commandCache, then send through the keyed handler with both callbacks.
        commandRunner.get("heart_waring_oprate").setHeartWarning(bluetoothClient, deviceMac, callback, heartRateWarningCallback);
    }

    /**
     * 设置语言
     */
    public void setLanguage(OperationCallback callback, LanguageSetting languageSetting, ELanguage language) {
        LogUtil.info("**调用设置语言");
        commandCache.setLanguageListener(languageSetting);
        // Not feature-gated, so this is sent to any watch.
        commandRunner.get("change_watch_language_oprate").setLanguage(bluetoothClient, deviceMac, callback, language);
    }

    /**
     * 设置夜间转腕
     */
    public void setNightTurnWrist(OperationCallback callback, NightTurnSetting nightTurnSetting, NightTurnCallback nightTurnCallback) {
        if (!featureSupport.isSupportNightTurn()) return;
        LogUtil.info("**调用设置夜间转腕,设置时间");
        commandCache.setNightTurnListener(nightTurnSetting);
        commandRunner.get("night_turn_opeate").setNightTurn(bluetoothClient, deviceMac, callback, nightTurnCallback);
    }


    public void readOriginDataByType(OperationCallback callback, OriginReadRequest request, int dataType) {
        // Builds fixed read options around the given data type; readOriginData still applies its
        // position clamp to them.
        readOriginData(callback, request, new OriginReadOptions(0, 1, false, dataType));
    }


    /**
     * 读取原始数据
     */
    public void readOriginData(OperationCallback callback, OriginReadRequest request, OriginReadOptions options) {

        LogUtil.info("**调用读取原始数据");
        // Positions below 1 are raised to 1, so 0 or -3 becomes 1.
        if (options.getPosition() < 1) {
            options.setPosition(1);
        }

        PreferenceStore sp = PreferenceStore.getInstance(context);
        int protocolVersion = sp.getProtocolVersion();
        // Protocol version 3 needs an Origin3Listener; any other version needs a
        // BatteryOriginListener. When the listener type is wrong, only a warning is logged: no
        // request is sent and the callback is never called.
        if (protocolVersion == 3) {
            if (request instanceof Origin3Listener) {
                // Stored in a field so dispatchData can deliver the replies to it later.
                originData3Listener = (Origin3Listener) request;

                // Both flags are passed to the parser so it knows whether to also return all SpO2
                // data and HRV data.
                boolean isReturnAllSpow2hData = featureSupport.isReturnAllSpo2hData();
                boolean isReturnHRVData = featureSupport.isReturnHrvData();

                LogUtil.warn("当前协议版本为：" + protocolVersion + ",isReturnAllSpow2hData=" + isReturnAllSpow2hData + ",isReturnHRVData=" + isReturnHRVData);
                origin3Parser.read(bluetoothClient, deviceMac, callback, options, isReturnAllSpow2hData, isReturnHRVData);
            } else {
                LogUtil.warn("当前协议版本为：" + protocolVersion + ",传入的接口有误,请使用" + "IOriginData3Listener");
            }

        } else {
            if (request instanceof BatteryOriginListener) {
                batteryOriginListener = (BatteryOriginListener) request;
                batteryParser.read(bluetoothClient, deviceMac, callback, options);
            } else {
                LogUtil.warn("当前协议版本为：" + protocolVersion + ",传入的接口有误,请使用" + "IOriginDataListener");
            }
        }
    }

    public void syncPersonInfo(OperationCallback callback, PersonInfoSetting personInfoSetting, PersonInfoData personInfo) {
        LogUtil.info("**调用同步个人信息");
        // The profile is saved locally before the sync command is sent, so it is stored even if
        // the write fails.
        dataStore.savePersonProfile(personInfo.getProfile());
        commandCache.setPersonInfoListener(personInfoSetting);
        commandRunner.get("person_info_oprate").syncPersonInfo(bluetoothClient, deviceMac, callback, personInfo);
    }

    public void verifyPassword(OperationCallback callback2, PwdConfirmData pwdConfirmData, FunctionListener functionListener, PwdStatusData pwdStatusData, CustomSettingData customSettingData, String pwd, boolean needTimeOpen) {

        LogUtil.info("**调用密码验证");
        // Delegates with no PwdCallback, then clears the DataStore cache once the request has been
        // issued.
        verifyPasswordWithCallback(callback2, pwdConfirmData, functionListener, pwdStatusData, customSettingData, pwd, needTimeOpen, null);
        DataStore.getInstance(context).clearCache();
    }


    public void verifyPasswordWithCallback(OperationCallback callback, PwdConfirmData pwdConfirmData, FunctionListener functionListener, PwdStatusData pwdStatusData, CustomSettingData customSettingData, String password, boolean needTimeOpen, PwdCallback passwordCallback) {
        // Only passwords longer than four characters are rejected here; a null password throws at
        // length() before anything is saved.
        if (password.length() > 4) {
            throw new IllegalArgumentException("密码的长度应该是4位数字");
        }

        String varStr = password;
        // The password is saved before the command is sent.
        dataStore.savePassword(varStr);

        commandCache.setPwdConfirmListener(pwdConfirmData);
        commandCache.setFunctionListener(functionListener);
        // The same status object is kept in pwdStatus and registered as the social message
        // listener, so replies of both kinds reach it.
        pwdStatus = pwdStatusData;
        commandCache.setSocialMsgListener(pwdStatus);
        commandCache.setCustomSettingListener(customSettingData);
        // All listeners are registered before the confirm command is sent; the password data
        // listener is added just after.
        commandRunner.get("pwd_comfirm_oprate").confirmPwd(bluetoothClient, deviceMac, callback, varStr, needTimeOpen, passwordCallback);
        setupPwdListener();
    }


    /**
     * 设置屏幕亮度
     */
    public void setScreenBrightness(OperationCallback callback, ScreenLightSetting screenLightSetting, ScreenLightCallback screenLightCallback) {
        if (!featureSupport.isSupportScreenLight()) return;
        LogUtil.info("**调用设置屏幕亮度");
        commandCache.setScreenLightListener(screenLightSetting);
        commandRunner.get("screen_ligth_oprate").setScreenLight(bluetoothClient, deviceMac, callback, screenLightCallback);
    }

    /**
     * 设置屏幕亮度时间长度
     */
    public void setScreenLightTime(OperationCallback callback, ScreenLightTimeSetting screenLightTimeSetting, int time) {
        if (!featureSupport.isSupportScreenLightTime()) return;
        LogUtil.info("**调用设置屏幕亮度时长");
        commandCache.setScreenLightTimeListener(screenLightTimeSetting);
        commandRunner.get("screen_ligth_time_oprate").setScreenLightTime(bluetoothClient, deviceMac, callback, time);

    }


    /**
     * 设置屏幕风格
     */
    public void setScreenStyle(OperationCallback callback, ScreenStyleSetting screenStyleSetting, int style) {
        if (!featureSupport.isSupportScreenStyle()) return;
        commandCache.setScreenStyleListener(screenStyleSetting);
        commandRunner.get("screen_style_oprate").setScreenStyle(bluetoothClient, deviceMac, callback, style);
    }


    public void readSleepData(OperationCallback callback, SleepListener sleepListener, int day) {
        // Reads with a start of 0 and the given day as the current day.
        readSleepDataWithRange(callback, sleepListener, 0, day);
    }

    public void readSleepDataWithRange(OperationCallback callback, SleepListener sleepListener, int readDay, int currentDay) {
        readSleepDataWithOptions(callback, sleepListener, new SleepReadOptions(readDay, false, currentDay));
    }

    public void readSleepDataWithOptions(OperationCallback callback, SleepListener sleepListener, SleepReadOptions readOption) {
        LogUtil.info("**调用读取睡眠数据");
        this.sleepListener = sleepListener;

        // The ICHealth flag comes from preferences and is handed to the parser, which also parses
        // the replies for sleepListener.
        boolean isICHealth = PreferenceStore.getInstance(context).isICHealth();
        sleepParser.read(bluetoothClient, deviceMac, callback, readOption);
        sleepParser.setICHealth(isICHealth);
    }

    /**
     * 读取社交软件的提醒状态
     */
    public void readSocialRemindStatus(OperationCallback callback, PwdStatusData pwdStatusData) {
        LogUtil.info("**调用读取社交软件的提醒状态");
        commandCache.setSocialMsgListener(pwdStatusData);
        commandRunner.get("device_msg_oprate").readDeviceMsg(bluetoothClient, deviceMac, callback);
    }


    /**
     * 设置社交软件的提醒状态
     */
    public void setSocialRemindStatus(OperationCallback callback, PwdStatusData pwdStatusData, SocialMsgData deviceMsgSetting) {
        LogUtil.info("**调用设置社交软件的提醒状态");
        commandCache.setSocialMsgListener(pwdStatusData);
        commandRunner.get("device_msg_oprate").setDeviceMsg(bluetoothClient, deviceMac, callback, deviceMsgSetting);
    }

    /**
     * 通过新版本协议读取设备多闹钟闹钟
     */
    public void readAlarms(OperationCallback callback, MultiAlarmListener multiAlarmListener) {
        if (!featureSupport.isSupportMultiAlarm()) return;
        LogUtil.info("**调用读取闹钟(新版)");
        this.multiAlarmListener = multiAlarmListener;
        // Passes the locally stored alarm list together with an AlarmReadCallback bound to this
        // manager.
        multiAlarmParser.readAlarms(bluetoothClient, deviceMac, callback, getAlarmList(), new AlarmReadCallback(this));
    }


    /**
     * 通过新版本协议添加多闹钟闹钟
     */
    public void addAlarm(OperationCallback callback, MultiAlarmListener multiAlarmListener, AlarmEntry alarmEntry) {
        if (!featureSupport.isSupportMultiAlarm()) return;
        LogUtil.info("**调用添加闹钟(新版)");
        // The listener is stored before the null check, so it is kept even when the entry is
        // rejected.
        this.multiAlarmListener = multiAlarmListener;
        if (alarmEntry == null) {
            LogUtil.warn("multialarmSetting is null");
            return;
        }

        List<AlarmEntry> list = getAlarmList();
        // When the stored list is full, the listener gets an ALARM_FULL result with the current
        // list and nothing is written to the watch.
        if (AlarmUtil.isAlarmFull(list)) {
            LogUtil.warn("alarm is full,can not add!");
            multiAlarmListener.onAlarmDataChange(new MultiAlarmData(EMultiAlarmOprate.ALARM_FULL, getAlarmList()));
            return;
        }

        // A free id is chosen from the stored list, and the flag joins the MAC and that id with a
        // dash, e.g. "AA:BB:CC:DD:EE:FF-2".
        int id = AlarmUtil.getFreeAlarmId(list);
        LogUtil.info("alarmId=" + id);
        alarmEntry.setBluetoothAddress(deviceMac);
        alarmEntry.setAlarmId(id);
        alarmEntry.setFlag(deviceMac + '-' + id);
        multiAlarmParser.writeAlarm(bluetoothClient, deviceMac, callback, alarmEntry);
    }

    /**
     * 读取当前运动步数
     */
    public void readSportData(OperationCallback callback, SportReadRequest request) {
        // The listener is registered for both protocols; the preference decides which handler key
        // sends the read. There is no feature check.
        commandCache.setSportListener(request);
        if (getPreferences().isSportModelProtocol()) {
            LogUtil.info("**调用读取计步[运动模式协议]");
            commandRunner.get("read_current_sport_sportmodel_oprate").readSportBySportModel(bluetoothClient, deviceMac, callback);
        } else {
            LogUtil.info("**调用读取计步");
            commandRunner.get("read_current_sport_oprate").readSport(bluetoothClient, deviceMac, callback);
        }
    }

    /**
     * 读取运动模式数据
     */
    public void readSportModeData(OperationCallback callback, SportModeListener sportModeListener) {
        if (!featureSupport.isSupportSportModel()) return;

        LogUtil.info("**调用读取运动模式数据");
        this.sportModeListener = sportModeListener;
        // The parser sends the read, and dispatchData later feeds it "sport_model_origin_oprate"
        // packets for sportModeListener.
        sportModeParser.read(bluetoothClient, deviceMac, callback);
    }

    /**
     * 设置女性功能
     */
    public void setWomenMenseSetting(OperationCallback callback, WomenMenseSetting womenMenseSetting, MenseCallback menseCallback) {
        if (!featureSupport.isSupportWomen()) return;
        LogUtil.info("**调用设置女性功能");
        commandCache.setWomenListener(womenMenseSetting);
        commandRunner.get("women_mense_setting_oprate").setWomenSetting(bluetoothClient, deviceMac, callback, menseCallback);
    }

    /**
     * 设置血压模式
     */
    public void setBloodPressureModel(OperationCallback callback, BloodPressureSetting bloodPressureSetting, BpModelCallback bpModelCallback) {
        if (!featureSupport.isSupportBpModel()) return;
        LogUtil.info("**调用设置血压模式");
        commandCache.setBpModelListener(bloodPressureSetting);
        commandRunner.get("bp_model_setting_oprate").setBpModel(bluetoothClient, deviceMac, callback, bpModelCallback);
    }


    /**
     * 电量读取
     */
    public void readBattery(OperationCallback callback, BatterySetting batterySetting) {
        LogUtil.info("**调用读取电量");
        // Battery reads are not feature-gated; the result goes through commandCache to
        // batterySetting.
        commandCache.setBatteryListener(batterySetting);
        commandRunner.get("read_battery_oprate").readBattery(bluetoothClient, deviceMac, callback);
    }


    /**
     * 确定进入拍照模式
     */
    public void enterCameraMode(OperationCallback callback, CameraModeSetting cameraModeSetting) {
        if (!featureSupport.isSupportCamera()) return;

        LogUtil.info("**调用进入拍照模式");
        commandCache.setCameraListener(cameraModeSetting);
        commandRunner.get("take_photo_oprate").startCamera(bluetoothClient, deviceMac, callback);
    }

    /**
     * 设置佩戴检测
     */

    public void setWearDetect(OperationCallback callback, WearDetectSetting wearDetectSetting, WearCallback wearCallback) {
        if (!featureSupport.isSupportWearCheck()) return;
        LogUtil.info("**调用设置佩戴检测功能");
        commandCache.setWearListener(wearDetectSetting);
        commandRunner.get("check_wear_oprate").setCheckWear(bluetoothClient, deviceMac, callback, wearCallback);
    }


    /**
     * 读取个性化设置
     */
    public void readCustomSetting(OperationCallback callback, CustomSettingData customSettingData) {
        LogUtil.info("**调用读取个性化设置");
        commandCache.setCustomSettingListener(customSettingData);
        // Reading and writing custom settings share one handler key and the same listener slot on
        // commandCache.
        commandRunner.get("custom_setting_oprate").readCustomSetting(bluetoothClient, deviceMac, callback);
    }


    /**
     * 设置个性化设置
     */
    public void setCustomSetting(OperationCallback callback, CustomSettingData customSettingData, CustomSettingCallback customSettingCallback) {
        LogUtil.info("**调用修改个性化设置");
        commandCache.setCustomSettingListener(customSettingData);
        commandRunner.get("custom_setting_oprate").setCustomSetting(bluetoothClient, deviceMac, callback, customSettingCallback);
    }

    /**
     * 设置手表防丢
     */
    public void setFindWatchByPhone(OperationCallback callback, FindWatchSetting findWatchSetting, boolean isFindWatch) {
        if (!featureSupport.isSupportFindWatch()) return;
        LogUtil.info("**调用设置设备防丢");
        commandCache.setFindWatchListener(findWatchSetting);
        commandRunner.get("find_watch_by_phon_oprate").setFindWatch(bluetoothClient, deviceMac, callback, isFindWatch);
    }


    /**
     * 推送消息至手表
     */
    public void pushMessageToWatch(OperationCallback callback, MessageData messageData) {
        LogUtil.info("**调用往手表推送消息");
        // Uses the same handler key as the social reminder methods but registers no listener;
        // results come only through the callback.
        commandRunner.get("device_msg_oprate").sendMessage(bluetoothClient, deviceMac, callback, messageData);
    }

    /**
     * 设置倒计时功能
     */
    public void setCountDown(OperationCallback callback, CountDownCallback countDownCallback, CountDownSetting countDownSetting) {
        if (!featureSupport.isSupportCountDown()) return;
        LogUtil.info("**调用设置倒计时功能");
        commandCache.setCountDownListener(countDownSetting);
        commandRunner.get("count_down_oprate").setCountDown(bluetoothClient, deviceMac, callback, countDownCallback);
    }

    /**
     * 设置久坐功能
     */
    public void setLongSeat(OperationCallback callback, LongSeatCallback longSeatCallback, LongSeatSetting longSeatSetting) {
        if (!featureSupport.isSupportLongSeat()) return;
        LogUtil.info("**调用设置久坐");
        commandCache.setLongSeatListener(longSeatSetting);
        commandRunner.get("long_seat_oprate").setLongSeat(bluetoothClient, deviceMac, callback, longSeatCallback);
    }

    public void setPhoneFindListener(PhoneFindListener phoneFindListener) {
        this.phoneFindListener = phoneFindListener;
    }

    /**
     * 设置查找手机
     */
    public void setFindPhone(FindPhoneSetting findPhoneSetting) {
        LogUtil.info("**调用设置查找手机");
        // Only registers the listener on commandCache; nothing is sent to the watch.
        commandCache.setFindPhoneListener(findPhoneSetting);
    }

    public void notifyPwdResult(com.inuker.bluetooth.library.a.c.f response, byte[] value) {
        // Forwards the response and raw bytes to the password handler together with the client and
        // current MAC.
        commandRunner.get("pwd_comfirm_oprate").handlePwdResponse(bluetoothClient, deviceMac, response, value);
    }

    public void registerNotify(String mac, NotifyCallback notifyCallback) {
        bluetoothClient.b(mac, notifyCallback);
    }

    private PreferenceStore getPreferences() {
        return PreferenceStore.getInstance(context);
    }


    public void connectDeviceDefault(String mac, ConnectCallback connectCallback, DataCallback dataCallback) {
        // Connects with "none" as the mnf value.
        connectDevice(mac, "none", connectCallback, dataCallback);
    }

    public synchronized void connectDevice(String mac, String mnf, ConnectCallback connectCallback, DataCallback dataCallback) {

        // Clears the pending callback and records the MAC before the early return, so both change
        // even when no connection is started.
        pendingCallback = null;
        deviceMac = mac;
        // A result of 2 from the client ends the call with the "have connected" log; neither
        // callback is called in that case.
        if (bluetoothClient.b(deviceMac) == 2) {
            LogUtil.info("connectDevice,have connected");
            return;
        }

        BleConnectOptions.Builder builder = new BleConnectOptions.Builder();
        builder.a(3);
        builder.b(30000);
        builder.c(3);
        builder.d(20000);
        BleConnectOptions options = builder.a();

        LogUtil.info("connectDevice,connect");
        // ConnectResponse receives the mnf value, the MAC and both callbacks.
        bluetoothClient.connect(mac, options, new ConnectResponse(this, mnf, mac, dataCallback, connectCallback));

        // The cache is cleared as soon as the connect request is issued, whatever its outcome
        // turns out to be.
        dataStore.clearCache();
    }



    public void answerOrHangUpCall(OperationCallback callback) {
        LogUtil.info("**接听/挂断来电");
        // Answering or hanging up goes through the handler under the language key, the same one
        // used by disconnectWatch.
        commandRunner.get("change_watch_language_oprate").answerCall(bluetoothClient, deviceMac, callback);
    }

    /**
     * 通过新版本协议修改设备多闹钟闹钟
     */
    public void modifyAlarm(OperationCallback callback, MultiAlarmListener multiAlarmListener, AlarmEntry alarmSetting) {
        if (!featureSupport.isSupportMultiAlarm()) return;

        LogUtil.info("**调用修改闹钟(新版)");
        this.multiAlarmListener = multiAlarmListener;
        if (alarmSetting == null) {
            LogUtil.warn("multialarmSetting is null");
            return;
        }

        // Unlike addAlarm, this keeps the caller's alarm id and skips the fullness check; only the
        // MAC and flag are rewritten, e.g. id 3 gives "AA:BB:CC:DD:EE:FF-3".
        alarmSetting.setBluetoothAddress(deviceMac);
        alarmSetting.setFlag(deviceMac + '-' + alarmSetting.getAlarmId());
        multiAlarmParser.writeAlarm(bluetoothClient, deviceMac, callback, alarmSetting);
    }


    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // True only when an active network exists, reports isConnected, and is in the
            // CONNECTED state; every other case, including a missing ConnectivityManager, gives
            // false.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes raw bytes to the current band.
     */
    private void requestSend(OperationCallback callback, byte[] value) {
        // Sends to the WRITE characteristic of the watch service at the current MAC; the reply
        // comes back through callback.
        bluetoothClient.write(deviceMac, BleUuid.SERVICE, BleUuid.WRITE, value, callback);
    }

    private byte[] buildSosAck() {
        // The packet is 20 bytes and only the first three are set; Java zero-fills the remaining
        // 17.
        byte[] value = new byte[20];
        value[0] = -73;// header
        value[1] = 0x04;//key
        value[2] = 0x01;//reply
        return value;
    }
}
