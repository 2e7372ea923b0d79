/*
 * Drives a wristband through the shared WristbandManager rather than raw GATT callbacks, which
 * this connector leaves empty. connectDevice registers observers for connection errors, connection
 * state and wristband messages, then connects using profile values from the cached user info and
 * schedules a 30-second timeout. On CONNECTED it reads the device config and then the battery; on
 * DISCONNECTED it schedules a disconnect. writeToWatch turns action-keyed Requests into
 * WristbandManager Completables and reports each outcome to the request's callback. Every RxJava
 * subscription is kept in one list that onRelease disposes before closing the manager, and handler
 * message 1000 repeats battery reads every minute.
 */
package cn.zalvelio.www.ble.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import cn.zalvelio.www.ble.request.Request;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.mqtt.R;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.entity.TargetEntity;
import com.zalvelio.sportwatch.ble.service.CommandReceiver;
import com.zalvelio.sportwatch.util.AudioCtrlManager;
import com.zalvelio.sportwatch.util.CallUtils;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.WristbandManager;
import com.htsmart.wristband2.bean.ConnectionState;
import com.htsmart.wristband2.bean.WristbandAlarm;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.WristbandNotification;
import com.htsmart.wristband2.bean.WristbandVersion;
import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.FunctionConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotDisturbConfig;
import com.htsmart.wristband2.bean.config.NotificationConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;
import com.htsmart.wristband2.bean.config.WarnBloodPressureConfig;
import com.htsmart.wristband2.bean.config.WarnHeartRateConfig;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Fit829Connector extends BaseConnector {

    /**
     * Holds every subscription this connector starts, so onRelease can dispose them together.
     * Entries are weak references: a Disposable held only here may be collected, and onRelease
     * then finds null and skips it.
     */
    private List<WeakReference<Disposable>> subscriptions = new ArrayList<>();

    Fit829Connector(Context context, BLEDeviceScanResult scanResult) {
        super(context, scanResult, true);
    }



    /**
     * Publishes the battery percentage through BroadcastSender. If the request fails, it sends -1
     * in its place, so receivers always get one battery broadcast per call. It is also the body of
     * the repeating handler message 1000.
     */
    public void readBatteryValue() {
        EZLog.d("Fit829Connector performReadBatteryValue.........");
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

        addSubscription(wristbandManager.requestBattery()
                .subscribe(
                        batteryStatus -> {
                            EZLog.d("Fit829Connector performReadBatteryValue......... batteryStatus.getPercentage :" + batteryStatus.getPercentage());
                            BroadcastSender.sendBatteryAction(scanResult, batteryStatus.getPercentage());
                        },
                        throwable -> {
                            BroadcastSender.sendBatteryAction(scanResult, -1);
                        }
                ));
    }

    /**
     * Called from the connection-state observer on CONNECTED. The config is only logged, and the
     * battery read is chained inside its success handler, so callbackSuccess(0) runs only after
     * both requests succeed. If either request fails, only a log line or a -1 battery broadcast
     * follows, with no success callback.
     */
    private void readWristbandConfig() {
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

        addSubscription(wristbandManager.requestWristbandConfig()
                .subscribe(wristbandConfig -> {
                    EZLog.d("Fit829Connector wristbandConfig :" + wristbandConfig );
                    WristbandVersion wristbandVersion=wristbandConfig.getWristbandVersion();
                    EZLog.d("isExtNotDisturb :"+wristbandVersion.isExtNotDisturb());
                    EZLog.d("isExtWarnHeartRate :"+wristbandVersion.isExtWarnHeartRate());
                    EZLog.d("isWeatherEnabled :"+wristbandVersion.isWeatherEnabled());
                    EZLog.d("isSportEnabled :"+wristbandVersion.isSportEnabled());
                    EZLog.d("isHeartRateEnabled :"+wristbandVersion.isHeartRateEnabled());//是否支持心率

                    EZLog.d("isDynamicHeartRateEnabled :"+wristbandVersion.isDynamicHeartRateEnabled());//是否支持动态心率
                    EZLog.d("getApp :"+wristbandVersion.getApp());
                    EZLog.d("getHardware :"+wristbandVersion.getHardware());
                    EZLog.d("getFlash :"+wristbandVersion.getFlash());
                    EZLog.d("getSerial :"+wristbandVersion.getSerial());
                    EZLog.d("getExtension :"+wristbandVersion.getExtension());
                    EZLog.d("getPatch :"+wristbandVersion.getPatch());
                    EZLog.d("getProject :"+wristbandVersion.getProject());
                    EZLog.d("getRawVersion :"+wristbandVersion.getRawVersion());
                    EZLog.d("getPageSupport :"+wristbandVersion.getPageSupport());

                    // The sedentary config may be absent from the returned WristbandConfig, so it
                    // is null-checked before logging.
                    SedentaryConfig sedentaryConfig = wristbandConfig.getSedentaryConfig();
                    if (sedentaryConfig !=  null ){
                        EZLog.d("config isEnable: " +sedentaryConfig.isEnable());
                        EZLog.d("config isNotDisturbEnable: " +sedentaryConfig.isNotDisturbEnable());
                        EZLog.d("config getStart: " +sedentaryConfig.getStart());
                        EZLog.d("config getEnd: " +sedentaryConfig.getEnd());
                    }

                    addSubscription(wristbandManager.requestBattery()
                            .subscribe(
                                    batteryStatus -> {
                                        EZLog.d("Fit829Connector performReadBatteryValue......... batteryStatus.getPercentage :" + batteryStatus.getPercentage());
                                        BroadcastSender.sendBatteryAction(scanResult, batteryStatus.getPercentage());
                                        callbackSuccess(0);
                                    },
                                    throwable -> {
                                        BroadcastSender.sendBatteryAction(scanResult, -1);
                                    }
                            ));
                }, throwable -> {
                    EZLog.d("Fit829Connector requestWristbandConfig fail :" + throwable);
                }));
    }



    /**
     * Picks the wristband notification type. The two category checks come first, so a matching
     * category wins over the package name. Otherwise the package name is mapped; for example
     * "com.whatsapp" gives 12. Unlisted packages give -1, which the byte cast turns into (byte)
     * -1. The package name must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private byte getNotificationType(ENCSNotification ancsEntity) {
        int type;
        if (ancsEntity.getCategoryId() == AgeCalculator.toCategoryId(1)) {
            type = 1;
        } else {
            if (ancsEntity.getCategoryId() == AgeCalculator.toCategoryId(4)) {
                type = 4;
            } else {
                String packageName = ancsEntity.getPackageName();
                switch (packageName) {
                    case "com.tencent.mm":
                        type = 6;
                        break;
                    case "com.tencent.mobileqq":
                        type = 5;
                        break;
                    case "jp.naver.line.android":
                        type = 13;
                        break;
                    case "com.whatsapp":
                        type = 12;
                        break;
                    case "com.skype.raider":
                        type = 16;
                        break;
                    case "com.twitter.android":
                        type = 8;
                        break;
                    case "com.facebook.katana":
                        type = 7;
                        break;
                    case "com.instagram.android":
                        type = 10;
                        break;
                    case "com.kakao.talk":
                        type = 15;
                        break;
                    default:
                        type = -1;
                        break;
                }
            }
        }
        return (byte) type;
    }

    /**
     * Sets flags 0 to 3 and flag 31 of a fresh NotificationConfig from the entity's switches.
     * Flags not named here keep whatever a new NotificationConfig holds, so they are not carried
     * over from the device.
     */
    private Completable sendAncsConfig(WristbandManager wristbandManager,ANCSEntity ancsEntity){
        EZLog.d("Fit829Connector sendAncsConfig  .... ancsEntity :" + ancsEntity);
        NotificationConfig notificationConfig=new NotificationConfig();
        notificationConfig.setFlagEnable(0,ancsEntity.isCallIsOpen());
        notificationConfig.setFlagEnable(1,ancsEntity.isMsgIsOpen());
        notificationConfig.setFlagEnable(2,ancsEntity.isQQIsOpen());
        notificationConfig.setFlagEnable(3,ancsEntity.isWechatIsOpen());
        notificationConfig.setFlagEnable(31,ancsEntity.isOthersIsOpen());
        return wristbandManager.setNotificationConfig(notificationConfig);
    }

    /**
     * Rebuilds the whole alarm list. Each alarm's id is its position in the input, so reordering
     * the input renumbers the alarms. Each entry's time is expected as "H:M" text.
     */
    private Completable sendAlarmList(WristbandManager wristbandManager,List<AlarmEntity> alarmEntities){
        List<WristbandAlarm> alarmList = new ArrayList<>();
        for (int i = 0; i < alarmEntities.size(); i++) {
            AlarmEntity alarmEntity = alarmEntities.get(i);
            WristbandAlarm alarm = new WristbandAlarm();
            alarm.setAlarmId(i);
            alarm.setEnable(alarmEntity.isEnable());
            // An empty name falls back to a numbered string resource. The number is 1-based, so
            // the first alarm gets 1.
            alarm.setLabel(TextUtils.isEmpty(alarmEntity.getName()) ? LibAppHelper.getString(R.string.com_alarm, i + 1) : alarmEntity.getName());
            int repeat = 0;
            // Builds the repeat bitmask day by day. Day index d is enabled when repeatType
            // contains the digit d+1. For example, "135" enables d = 0, 2 and 4, and every other
            // day is written as disabled.
            for (int d = 0; d < 7; d++) {
                boolean isEnable = alarmEntity.getRepeatType().contains("1234567".substring(d, d + 1));
                repeat = WristbandAlarm.setRepeatEnableIndex(repeat, d, isEnable);
            }
            alarm.setRepeat(repeat);
            // Splits the time on ":", so "07:30" gives hour 7 and minute 30. Text without a colon
            // makes index 1 throw ArrayIndexOutOfBoundsException.
            alarm.setHour(NumberUtils.getInt(alarmEntity.getTime().split(":")[0]));
            alarm.setMinute(NumberUtils.getInt(alarmEntity.getTime().split(":")[1]));
            alarmList.add(alarm);
        }
        EZLog.d("Fit829Connector sendAlarmList ... alarmList : " + alarmList);
        return wristbandManager.setAlarmList(alarmList);
    }

    /**
     * Null disposables are dropped so the list holds only real subscriptions.
     */
    private void addSubscription(Disposable subscribe) {
        if (subscribe != null) {
            subscriptions.add(new WeakReference<>(subscribe));
        }
    }

    /**
     * Reports dial info through sendOperateResult. On success the version text is
     * rawVersion/lcd/toolVersion joined with "/", with code 0. On failure it sends code -1 with an
     * empty version. The raw version is read from the manager's cached config, so that config must
     * already be loaded.
     */
    public void reportDialInfo(String dialName){
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

        addSubscription(wristbandManager.requestDialBinInfo()
                .subscribe(
                        dialBinInfo -> {
                            String dialVersion  = wristbandManager.getWristbandConfig().getWristbandVersion().getRawVersion()
                                    +"/"+dialBinInfo.getLcd()
                                    +"/"+dialBinInfo.getToolVersion();
                            BroadcastSender.sendOperateResult(0,getScanResult(), dialName,dialVersion);
                        },
                        throwable -> {
                            BroadcastSender.sendOperateResult(-1,getScanResult(), dialName,"");
                        }
                ));
    }


    /**
     * Nothing happens here; device data arrives through WristbandManager observables instead of
     * characteristic changes.
     */
    @Override
    protected void onDataChanged(int serviceType, int characteristicType, BluetoothGattCharacteristic characteristic) {

    }

    @Override
    protected void onDataComplete() {

    }

    /**
     * Always reports false; service discovery is not used to accept this device.
     */
    @Override
    protected boolean checkServices(List<BluetoothGattService> serviceList) {
        return false;
    }

    /**
     * Connects using the cached user profile. A height of 0 becomes 165 and a weight of 0 becomes
     * 65, so the band always receives non-zero body values. The user info must already be cached,
     * since its fields are read without a null check.
     */
    @Override
    protected void connectDevice(BluetoothDevice device) {
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();

        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

        int age = AgeCalculator.calculateAge(userInfo.getBirthday());

        boolean isMan = userInfo.getGender() == User.UserGender.male;
        int height = userInfo.getHeight() == 0 ? 165 : userInfo.getHeight();
        int weight = (int) (userInfo.getWeight() == 0 ? 65f : userInfo.getWeight());
        EZLog.d("Fit829Connector connectGatt ................. age :"+age +", isBindedDevice :"+isSavedDevice()
            +",height :"+height +",weight :"+weight);
        //需要先检测是否是 绑定的设备
        if (wristbandManager.isConnected()){

            // If the manager is already connected to a different address, this connector reports
            // success with code 0 and returns without touching that connection. If it is connected
            // to the same address, the link is closed first so the connect below starts fresh.
            if (!wristbandManager.getConnectedAddress().equals(device.getAddress())){
                callbackSuccess(0);
                return;
            }
            wristbandManager.close();
        }
        addSubscription(wristbandManager.observerConnectionError()
                .subscribe(connectionError -> {
                    EZLog.d("Fit829Connector observerConnectionError ................. connectionError.isRetry:" + connectionError.isRetry() +", connectionError :"+connectionError.getThrowable());
                }));

        // Subscribed before connect() is called, so the CONNECTED and DISCONNECTED transitions of
        // this attempt are observed. It is added to the subscription list only after connect, but
        // onRelease still disposes it.
        Disposable connectionStateDisposable = wristbandManager.observerConnectionState()
                .subscribe(connectionState -> {
                    EZLog.d("Fit829Connector observerConnectionState ................. connectionState:" + connectionState);
                    if (connectionState == ConnectionState.CONNECTED){
                        EZLog.d("Fit829Connector observerConnectionState ................. ConnectionState.CONNECTED connectionState:" + connectionState);
                        readWristbandConfig();
                    } else if (connectionState == ConnectionState.DISCONNECTED) {
                        EZLog.d("Fit829Connector observerConnectionState ................. ConnectionState.DISCONNECTED connectionState:" + connectionState);
                        scheduleDisconnect(0);
                    }
                });

        // Maps wristband message codes to phone actions. Code 1 sends the default broadcast, 3 or
        // 4 the alternate one, 11 to 15 drive AudioCtrlManager, and 2 ends the call. Code 0 and
        // any other unlisted value do nothing.
        addSubscription(wristbandManager.observerWristbandMessage()
                .subscribe(msgState -> {

                    EZLog.d("Fit829Connector observerWristbandMessage ................. msgState:"+msgState);
                    if (1 == msgState) {
                        CommandReceiver.sendDefaultBroadcast();
                    } else if (3 == msgState || 4 == msgState) {
                        CommandReceiver.sendAlternateBroadcast();
                    } else if (msgState != 0) {
                        if (12 == msgState) {
                            AudioCtrlManager.getInstance().playNext();
                        } else if (13 == msgState) {
                            AudioCtrlManager.getInstance().playPrevious();
                        } else if (11 == msgState) {
                            AudioCtrlManager.getInstance().playPause();
                        } else if (14 == msgState) {
                            AudioCtrlManager.getInstance().volumeUp();
                        } else if (15 == msgState) {
                            AudioCtrlManager.getInstance().volumeDown();
                        } else if (2 == msgState) {
                            CallUtils.endCall2(BleConfig.getApplication());
                        }
                    }
                }));


        // The last flag is true when the device is not saved yet. The remaining values come from
        // the profile computed above.
        wristbandManager.connect(device, "1", !isSavedDevice(), isMan, age, height, weight);

        // Arms the connection timeout for 30000 ms, which is 30 seconds.
        scheduleConnectTimeout(30000);


        addSubscription(connectionStateDisposable);

    }



    /**
     * Message 1000 reads the battery, then removes any pending 1000 before re-posting it 60000 ms
     * later. This keeps exactly one repeat queued, so the battery is read once a minute while the
     * handler exists.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg.what ==1000){
            readBatteryValue();
            if (operationHandler !=  null){

                operationHandler.removeMessages(1000);
                operationHandler.sendEmptyMessageDelayed(1000,60000);
            }

        }
    }

    /**
     * Starts the one-minute battery loop by posting message 1000 immediately.
     */
    public void continueOperations() {
        operationHandler.sendEmptyMessage(1000);
    }

    /**
     * Disposes every live subscription before closing the manager. Because the connection-state
     * observer is already disposed, the DISCONNECTED state caused by close() does not reach
     * scheduleDisconnect from this connector.
     */
    @Override
    protected void onRelease() {
        EZLog.d("Fit829Connector clear...................");
        for (int i = 0; i < subscriptions.size(); i++) {
            Disposable disposable = subscriptions.get(i).get();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        subscriptions.clear();
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        wristbandManager.close();
    }

    @Override
    protected boolean handleUnsupported(boolean notify) {
        return false;
    }

    /**
     * Reads the app version from the manager's cached config and passes its integer value times
     * ten to the formatter. For example, "12" becomes 120 before formatting.
     */
    public String readOtaVersion() {
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        WristbandConfig wristbandConfig=wristbandManager.getWristbandConfig();
        WristbandVersion wristbandVersion=wristbandConfig.getWristbandVersion();
        String versionApp=wristbandVersion.getApp();
        return NumberUtils.formatKMKeepTwoNumber(NumberUtils.getInt(versionApp) * 10);
    }

    /**
     * Dispatches on request.action() to build one Completable. Unmatched actions leave it null and
     * return without calling the request's callback. Results are observed on the Android main
     * thread; success calls back (0, true) and failure calls back (-1, false). The casts of
     * request.getData() assume each action carries the matching data type; a mismatch throws
     * ClassCastException before anything is sent.
     */
    public void writeToWatch(Request<Boolean> request) {
        Completable completable = null;

        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        WristbandVersion wristbandVersion=wristbandManager.getWristbandConfig().getWristbandVersion();
        EZLog.d("isExtNotDisturb :"+wristbandVersion.isExtNotDisturb());
        EZLog.d("isExtWarnHeartRate :"+wristbandVersion.isExtWarnHeartRate());
        EZLog.d("isWeatherEnabled :"+wristbandVersion.isWeatherEnabled());

        EZLog.d("Fit829Connector writeToWatch action :" + request.action() + ", data :" + request.getData());
        if ("restart_device".equals(request.action())) {
            completable = wristbandManager.restartWristband();
        } else if ("SET_USER_INFO".equals(request.action())) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) request.getData();
            // The entity's weight is divided by 1000 before sending, so 65000 becomes 65.0.
            completable = wristbandManager.setUserInfo(userInfoEntity.is_male(), userInfoEntity.getAge(), userInfoEntity.getHeight(), userInfoEntity.getWeight()/1000f);
        } else if ("sedentary_reminder".equals(request.action())) {
            LongSeatSettings longSeatSettings = (LongSeatSettings) request.getData();
            SedentaryConfig sedentaryConfig = new SedentaryConfig();
            sedentaryConfig.setStart(longSeatSettings.getStartTimeMin());
            sedentaryConfig.setEnd(longSeatSettings.getEndTimeMin());
            sedentaryConfig.setEnable(longSeatSettings.isOpen());

            sedentaryConfig.setNotDisturbEnable(longSeatSettings.isLunchBreak());

            completable = wristbandManager.setSedentaryConfig(sedentaryConfig);
        } else if ("reminder_drink_water".equals(request.action())) {
            DrinkWaterConfig drinkWaterConfig = (DrinkWaterConfig) request.getData();

            completable = wristbandManager.setDrinkWaterConfig(drinkWaterConfig);
        } else if ("hand_on_screen".equals(request.action())) {
            HandOnScreenEntity handOnScreenEntity = (HandOnScreenEntity) request.getData();
            TurnWristLightingConfig turnWristLightingConfig = new TurnWristLightingConfig();
            turnWristLightingConfig.setEnable(handOnScreenEntity.isOpen());
            turnWristLightingConfig.setStart(handOnScreenEntity.getStartTimeMin());
            turnWristLightingConfig.setEnd(handOnScreenEntity.getEndTimeMin());

            completable = wristbandManager.setTurnWristLightingConfig(turnWristLightingConfig);

        } else if ("not_disturb".equals(request.action())) {
            EZLog.d("isExtNotDisturb :"+wristbandVersion.isExtNotDisturb());

            NotDisturbConfig  notDisturbConfig=new NotDisturbConfig();
            // Only the all-day flag is set on a fresh NotDisturbConfig, so every other field keeps
            // the new object's values.
            notDisturbConfig.setEnableAllDay((boolean) request.getData()); // 此处为全部
            completable = wristbandManager.setNotDisturbConfig(notDisturbConfig);
        } else if ("target_step".equals(request.action())) {
            TargetEntity targetEntity = (TargetEntity) request.getData();
            // Distance is multiplied by 100 and kcal by 1000 before sending. For example, a
            // distance of 5 becomes 500 and 300 kcal becomes 300000.
            completable = wristbandManager.setExerciseTarget(targetEntity.getStep(), targetEntity.getDistance() * 100, targetEntity.getKcal() * 1000);
        } else if ("set_temp_unit".equals(request.action())) {
            // Each function action starts from the device's current FunctionConfig and changes
            // only its own flag. Every other flag keeps its current value.
            FunctionConfig functionConfig = wristbandManager.getWristbandConfig().getFunctionConfig();
            functionConfig.setFlagEnable(4, (boolean) request.getData());
            completable = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("open_24_time_formate".equals(request.action())) {
            FunctionConfig functionConfig = wristbandManager.getWristbandConfig().getFunctionConfig();
            // The request value is inverted: true for this action clears flag 2, and false sets
            // it.
            functionConfig.setFlagEnable(2, !(boolean) request.getData());
            completable = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("set_metric_unit".equals(request.action())) {
            FunctionConfig functionConfig = wristbandManager.getWristbandConfig().getFunctionConfig();
            functionConfig.setFlagEnable(3, (boolean) request.getData());
            completable = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("set_wear_way".equals(request.action())) {
            FunctionConfig functionConfig = wristbandManager.getWristbandConfig().getFunctionConfig();
            functionConfig.setFlagEnable(0, (boolean) request.getData());
            completable = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("set_strengthen_test".equals(request.action())) {
            FunctionConfig functionConfig = wristbandManager.getWristbandConfig().getFunctionConfig();
            functionConfig.setFlagEnable(1, (boolean) request.getData());
            completable = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("set_weather".equals(request.action())) {

            EZLog.d("isWeatherEnabled :"+wristbandVersion.isWeatherEnabled());

            WeatherEntity weatherEntity = (WeatherEntity) request.getData();
            // The entity's icon code is converted by mapWeatherIcon before sending; the
            // temperatures and city name are passed unchanged.
            completable = wristbandManager.setWeather(weatherEntity.getDayTemp(), weatherEntity.getDayMinTemp(), weatherEntity.getDayMaxTemp(), mapWeatherIcon(weatherEntity.getIcon()), weatherEntity.getCityName());
        }else if ("set_heart_ctrl".equals(request.action())) {


            EZLog.d("isExtWarnHeartRate :"+wristbandVersion.isExtWarnHeartRate());

            HrWarningSetEntity hrWarningSetEntity = (HrWarningSetEntity) request.getData();

            WarnHeartRateConfig warnHeartRateConfig = new WarnHeartRateConfig();
            // High heart rate goes to the dynamic limit and low heart rate to the static limit,
            // each with its own switch.
            warnHeartRateConfig.setDynamicValue(hrWarningSetEntity.getHighHeartRate());
            warnHeartRateConfig.setDynamicEnable(hrWarningSetEntity.isHrUpSwitch());
            warnHeartRateConfig.setStaticValue(hrWarningSetEntity.getLowHeartRate());
            warnHeartRateConfig.setStaticEnable(hrWarningSetEntity.isHrDownSwitch());

            completable = wristbandManager.setWarnHeartRateConfig(warnHeartRateConfig);

        }else if ("set_ancs".equals(request.action())) {
            completable = sendAncsConfig(wristbandManager,(ANCSEntity) request.getData());

        }else if ("send_notification".equals(request.action())) {
            ENCSNotification ancsEntity = (ENCSNotification) request.getData();
            WristbandNotification wristbandNotification = new WristbandNotification();
            // The title is used first, then the phone number, then an empty string. Content is
            // "name: text", so an empty name yields ": text".
            String name = !TextUtils.isEmpty(ancsEntity.getTitle()) ? ancsEntity.getTitle() : !TextUtils.isEmpty(ancsEntity.getPhoneNo()) ? ancsEntity.getPhoneNo() : "";
            wristbandNotification.setName(name);
            wristbandNotification.setContent(name + ": " + ancsEntity.getText());
            wristbandNotification.setType(getNotificationType(ancsEntity));

            EZLog.d("Fit829Connector  SEND_NOTIFICATION .... getName :" +wristbandNotification.getName() + ", getContent:" + wristbandNotification.getContent() + " , getType :"+ wristbandNotification.getType());

            completable = wristbandManager.sendWristbandNotification(wristbandNotification);

        }else if ("send_notification_done".equals(request.action())) {

            ENCSNotification ancsEntity = (ENCSNotification) request.getData();
            WristbandNotification wristbandNotification = new WristbandNotification();
            String name = !TextUtils.isEmpty(ancsEntity.getTitle()) ? ancsEntity.getTitle() : !TextUtils.isEmpty(ancsEntity.getPhoneNo()) ? ancsEntity.getPhoneNo() : "";
            wristbandNotification.setName(name);
            wristbandNotification.setContent(name + " :" + ancsEntity.getText());
            // Uses fixed type 3 instead of getNotificationType, and the content separator here is
            // " :" rather than ": ".
            wristbandNotification.setType((byte) 3);

            EZLog.d("Fit829Connector  SEND_NOTIFICATION_DONE .... getName :" +wristbandNotification.getName() + ", getContent:" + wristbandNotification.getContent() + " , getType :"+ wristbandNotification.getType());

            completable = wristbandManager.sendWristbandNotification(wristbandNotification);
        }else if ("set_alarm_clock".equals(request.action())) {

            completable = sendAlarmList(wristbandManager,(List<AlarmEntity>) request.getData());

        }else if ("auto_measure_heart".equals(request.action())) {

            // Covers the whole day in minutes: 0 to 23*60+59 = 1439. Only the enable flag comes
            // from the request.
            HealthyConfig healthyConfig = new HealthyConfig();
            healthyConfig.setStart(0);
            healthyConfig.setEnd(23 * 60 + 59);
            healthyConfig.setEnable((boolean) request.getData());

            completable = wristbandManager.setHealthyConfig(healthyConfig);

        }else if ("SET_FIND_DEVICE".equals(request.action())) {

            completable = wristbandManager.findWristband();
        }else if ("SET_WARN_BLOOD_PRESSURE".equals(request.action())) {
            WarnBloodPressureEntity warnBloodPressureEntity = (WarnBloodPressureEntity) request.getData();
            WarnBloodPressureConfig warnBloodPressureConfig = new WarnBloodPressureConfig();
            warnBloodPressureConfig.setEnable(warnBloodPressureEntity.isEnable());

            warnBloodPressureConfig.setDbpUpperLimit(warnBloodPressureEntity.getDbpUp());
            warnBloodPressureConfig.setDbpLowerLimit(warnBloodPressureEntity.getDbpLow());
            warnBloodPressureConfig.setSbpUpperLimit(warnBloodPressureEntity.getSbpUp());
            warnBloodPressureConfig.setSbpLowerLimit(warnBloodPressureEntity.getSbpLow());

            completable = wristbandManager.setWarnBloodPressureConfig(warnBloodPressureConfig);

        }else if ("take_phone".equals(request.action())) {
            completable = wristbandManager.setCameraStatus((boolean) request.getData());
        }
        if (completable == null) {
            return;
        }
        addSubscription(completable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    EZLog.d("Fit829Connector call " + request.action() + " success ");
                    if (request.getCallback() != null)
                        request.getCallback().onCallback(0, true);
                }, throwable -> {
                    EZLog.d("Fit829Connector call " + request.action() + " fail :" + throwable.getMessage());
                    if (request.getCallback() != null)
                        request.getCallback().onCallback(-1, false);
                }));
    }

    // Maps a weather icon code to the wristband's weather type
    private int mapWeatherIcon(int iconCode){
        if (iconCode == 100) {
            return 1;
        }
        if (iconCode ==104) {
            return 3;
        }
        if (iconCode < 300) {
            return 2;
        }
        if (iconCode == 300){
            return 4;
        }
        if (iconCode == 301){
            return 4;
        }
        if (iconCode <= 304){
            return 5;
        }
        if (iconCode ==305){
            return 6;
        }
        if (iconCode < 400) {
            if (iconCode == 313) {
                return 8;
            }
            return 7;
        }
        if (iconCode == 400) {
            return  9;
        }
        if (iconCode < 500) {
            return 10;
        }
        if (iconCode < 600) {
            if (iconCode < 503 || iconCode > 508) {
                return 12;
            }
            return 11;
        }
        return 0;
    }
}
