/*
 * Drives one watch through WatchManager. The constructor registers a connection listener and
 * find-phone hooks for the device's MAC address, and connectDevice starts the link with a
 * 30-second timeout. Once the notify state reports 0, a fixed chain runs in order: password
 * verification, user profile sync, custom settings read, social reminder read, and finally
 * continueOperations, which starts the battery poll on the operation handler. writeToWatch sends
 * each app request to one WatchManager setter, chosen by its action string, and turns the reply
 * status into success or failure on the request callback. Alarm updates share two member lists and
 * run one entry at a time, each step started from the previous step's reply.
 */
package cn.zalvelio.www.ble.connect;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import watch.sdk.core.WatchManager;
import watch.sdk.core.listener.ble.NotifyCallback;
import watch.sdk.core.listener.ble.OperationCallback;
import watch.sdk.core.listener.data.BatterySetting;
import watch.sdk.core.listener.data.CameraModeSetting;
import watch.sdk.core.listener.data.CustomSettingData;
import watch.sdk.core.listener.data.FindWatchSetting;
import watch.sdk.core.listener.data.MultiAlarmListener;
import watch.sdk.core.listener.data.PhoneFindListener;
import watch.sdk.core.listener.data.PwdStatusData;
import watch.sdk.core.listener.data.ScreenLightTimeSetting;
import watch.sdk.core.listener.data.ScreenStyleSetting;
import watch.sdk.core.model.setting.AlarmEntry;
import watch.sdk.core.model.setting.AppMessage;
import watch.sdk.core.model.setting.BpModelCallback;
import watch.sdk.core.model.setting.CountDownCallback;
import watch.sdk.core.model.setting.CustomSettingCallback;
import watch.sdk.core.model.setting.HeartRateWarningCallback;
import watch.sdk.core.model.setting.LongSeatCallback;
import watch.sdk.core.model.setting.MenseCallback;
import watch.sdk.core.model.setting.MessageData;
import watch.sdk.core.model.setting.NightTurnCallback;
import watch.sdk.core.model.setting.PhoneMessage;
import watch.sdk.core.model.setting.ScreenLightCallback;
import watch.sdk.core.model.setting.SmsMessage;
import watch.sdk.core.model.setting.WearCallback;

import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import cn.zalvelio.www.ble.request.Request;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.CountDownSettings;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.zalvelio.sportwatch.ble.entity.TargetEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.ValueHolder;
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.service.CommandReceiver;
import com.zalvelio.sportwatch.util.CallUtils;
import com.veepoo.protocol.model.datas.J;
import com.veepoo.protocol.model.datas.Y;
import com.veepoo.protocol.model.datas.u;
import com.veepoo.protocol.model.enums.EBPStatus;
import com.veepoo.protocol.model.enums.ECameraStatus;
import com.veepoo.protocol.model.enums.ECheckWear;
import com.veepoo.protocol.model.enums.ECustomStatus;
import com.veepoo.protocol.model.enums.EFindDeviceStatus;
import com.veepoo.protocol.model.enums.EFunctionStatus;
import com.veepoo.protocol.model.enums.EHeartWaringStatus;
import com.veepoo.protocol.model.enums.ELongSeatStatus;
import com.veepoo.protocol.model.enums.EMultiAlarmOprate;
import com.veepoo.protocol.model.enums.ENightTurnWristeStatus;
import com.veepoo.protocol.model.enums.EOprateStauts;
import com.veepoo.protocol.model.enums.EPwdStatus;
import com.veepoo.protocol.model.enums.EScreenLight;
import com.veepoo.protocol.model.enums.EScreenLightTime;
import com.veepoo.protocol.model.enums.EScreenStyle;
import com.veepoo.protocol.model.enums.ESex;
import com.veepoo.protocol.model.enums.ESocailMsg;
import com.veepoo.protocol.model.enums.EWomenOprateStatus;
import com.veepoo.protocol.model.enums.EWomenStatus;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the PhoneFindListener given to WatchManager in the constructor, so reject and
 * silence events from the watch arrive in onRejectCall and onSilenceCall until onRelease clears
 * that listener.
 */
public class VpoFitConnector extends BaseConnector implements PhoneFindListener {

    /**
     * Copied from the last successful custom-setting read and sent back unchanged as the first
     * constructor argument when vpo_custom_settings builds a new CustomSettingCallback, so that
     * value is kept rather than taken from the request; stays false until a read succeeds.
     */
    private boolean customDisplayFlag = false;
    /**
     * Rebuilt on every reply in confirmDevicePwd as oadMode, then a(), c() and b() of the reply,
     * joined by slashes, so it always starts with true or false; readOtaVersion returns it, and it
     * stays empty until the first reply.
     */
    private String pwdCode = "";
    /**
     * Written by the connect callback and read only when pwdCode is built, so pwdCode carries the
     * value seen by the last connect callback before the password reply.
     */
    private boolean oadMode = false;
    /**
     * One instance per connector, registered for macAddress in the constructor and passed again
     * with the same address in onRelease.
     */
    private NotifyCallback connectListener;
    /**
     * Alarm entries still to be written, built from the request; updateSingleAlarm always works on
     * index 0 and removes that entry after any reply other than SETTING_FAIL.
     */
    private List<AlarmEntry> waitingAlarmList;
    /**
     * Alarms read from the watch before an update; consumed in the same order as the new entries
     * so that each existing alarmId is reused by modifyAlarm for the matching new entry.
     */
    private List<AlarmEntry> oldAlarmList;
    /**
     * Taken from the scan result once and used for every WatchManager connect and notify call, so
     * the device argument of connectDevice is never consulted.
     */
    private String macAddress;

    /**
     * Registration happens at construction, before connectDevice, so status notifications for this
     * address reach connectListener from the first connect attempt. The find-phone hook forwards
     * to BroadcastSender.sendFindPhone, and onRelease resets both hooks to null.
     */
    VpoFitConnector(Context context, BLEDeviceScanResult deviceScanResult) {
        super(context, deviceScanResult, true);
        this.connectListener = new ConnectStatusListener(this);
        this.waitingAlarmList = new ArrayList<>();
        this.oldAlarmList = new ArrayList<>();
        // getDevice must return non-null here or the constructor throws NullPointerException; the
        // address is then fixed for the connector's life.
        macAddress = deviceScanResult.getDevice().getAddress();
        WatchManager watchService = WatchManager.getInstance(this.context);
        watchService.registerNotify(macAddress, this.connectListener);
        watchService.setFindPhone(BroadcastSender::sendFindPhone);
        watchService.setPhoneFindListener(this);
    }

    /**
     * Runs after the notify state reports 0. Only the password callback acts: on
     * CHECK_AND_TIME_SUCCESS, CHECK_SUCCESS or SETTING_SUCCESS it moves the setup chain on to
     * syncUserInfo, and any other status ends the chain, so no battery polling starts. The time
     * format sent is read from SPUtils.is24TimeFormat at call time.
     */
    private void confirmDevicePwd() {
        EZLog.d("VPOFitConnector confirmDevicePwd " +
                "SPUtils.is24TimeFormat() :" + SPUtils.is24TimeFormat());
        WatchManager.getInstance(context).verifyPassword(code -> {
            EZLog.d("VPOFitConnector onResponse " +
                    " code:" + code);
        }, pwdData -> {
            EZLog.d("VPOFitConnector confirmDevicePwd " +
                    " onPwdDataChange " +
                    " pwdData:" + pwdData);
            if (pwdData.f() == EPwdStatus.CHECK_AND_TIME_SUCCESS ||
                    pwdData.f() == EPwdStatus.CHECK_SUCCESS ||
                    pwdData.f() == EPwdStatus.SETTING_SUCCESS) {
                syncUserInfo();
            }
            // Built for every reply, success or not, so readOtaVersion reflects the last reply
            // even when verification failed.
            pwdCode = this.oadMode + "/" + pwdData.a() + "/" + pwdData.c() + "/" + pwdData.b();

        }, functionDeviceSupportData -> {
            EZLog.d("VPOFitConnector confirmDevicePwd " +
                    " onFunctionSupportDataChange " +
                    " functionDeviceSupportData:" + functionDeviceSupportData);

        }, functionSocailMsgData -> {
            EZLog.d("VPOFitConnector confirmDevicePwd " +
                    " onSocialMsgSupportDataChange " +
                    " functionSocailMsgData:" + functionSocailMsgData);
        }, customSettingData -> {
            EZLog.d("VPOFitConnector confirmDevicePwd " +
                    " OnSettingDataChange " +
                    " customSettingData:" + customSettingData);

        }, "0000", SPUtils.is24TimeFormat());
    }

    /**
     * The result goes out by broadcast, not as a return value. A nonzero response code broadcasts
     * -1, and data arrives separately through the second callback.
     */
    public void readBatteryValue() {
        EZLog.d("VPOFitConnector performReadBatteryValue.........");
        WatchManager.getInstance(context).readBattery((OperationCallback) code -> {
            EZLog.d("VPOFitConnector performReadBatteryValue......... code :"+code);
            if (code != 0) {
                BroadcastSender.sendBatteryAction(scanResult, -1);

            }
        }, (BatterySetting) batteryData -> {
            EZLog.d("VPOFitConnector performReadBatteryValue......... " +
                    "batteryData :"+batteryData);
            // Scales a() by 25 and caps the result at 100: an a() of 3 sends 75, 4 sends 100, and
            // 5 would give 125 but is sent as 100.
            BroadcastSender.sendBatteryAction(scanResult, Math.min(100, batteryData.a() * 25));
        });
    }

    /**
     * Last step of the setup chain. Only response code 0 calls continueOperations and reports
     * success through callbackSuccess(0); any other code leaves the connector with no success
     * report and no battery poll. The reply data is only logged.
     */
    private void readAncsSettings() {
        EZLog.d("VPOFitConnector readAncsSettings  ..............");
        WatchManager.getInstance(context).readSocialRemindStatus((OperationCallback) code -> {
            EZLog.d("VPOFitConnector readAncsSettings " +
                    "onResponse " +
                    " code:" + code);
            if (code == 0) {
                continueOperations();
                callbackSuccess(0);
            }
        }, (PwdStatusData) functionSocailMsgData -> {
            EZLog.d("VPOFitConnector readAncsSettings " +
                    " functionSocailMsgData  :" + functionSocailMsgData);
        });
    }

    /**
     * customDisplayFlag changes only on READ_SUCCESS, but readAncsSettings runs on every data
     * reply, so a failed read keeps the old flag and still moves the chain on.
     */
    private void readCustomSettings() {
        EZLog.d("VPOFitConnector readCustomSettings .................");
        WatchManager.getInstance(context).readCustomSetting((OperationCallback) code -> {
            EZLog.d("VPOFitConnector readCustomSettings onResponse " +
                    " code:" + code);
        }, (CustomSettingData) customSettingData -> {
            EZLog.d("VPOFitConnector readCustomSetting " +
                    " customSettingData :"+customSettingData);
            if (customSettingData.p() == ECustomStatus.READ_SUCCESS) {
                customDisplayFlag = customSettingData.s();
            }
            readAncsSettings();
        });
    }

    /**
     * Sends the cached user profile. A zero height or weight falls back to 165 or 65, so a profile
     * with height 0 and weight 70 sends 165 and 70, and the cast drops any fraction of a stored
     * weight. The step target comes from the cached settings. readCustomSettings runs from the
     * operate-status callback whatever status arrives.
     */
    private void syncUserInfo() {
        User.GetUserInfoResponse user = UserCacheManager.getInstance().getUserInfo();
        int age = AgeCalculator.calculateAge(user.getBirthday());
        boolean isMale = user.getGender() == User.UserGender.male;
        int height = user.getHeight() != 0 ? user.getHeight() : 165;
        int weight = (int) (user.getWeight() != 0 ? user.getWeight() : 65);
        int targetStep = user.getSettings().getTargetSteps();
        J personInfoData = new J(isMale ?
                ESex.MAN : ESex.WOMEN, height, weight, age, targetStep);
        EZLog.d("VPOFitConnector syncUserInfo .................personInfoData :"+
                personInfoData);
        WatchManager.getInstance(context).syncPersonInfo(code -> {
            EZLog.d("VPOFitConnector syncUserInfo " +
                    "onResponse " +
                    " code:" + code);
        }, operateStatus -> {
            EZLog.d("VPOFitConnector syncUserInfo " +
                    "operateStatus:" + operateStatus);
            readCustomSettings();
        }, personInfoData);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Only message 1000 is handled; every other code is ignored.
        switch (msg.what) {
            // reads the battery level, then again every minute
            case 1000:
                readBatteryValue();
                // Removing pending 1000 messages before posting again keeps a single queued poll,
                // so a repeated continueOperations call, for example after a reconnect, does not
                // start a second 60-second timer.
                if (operationHandler != null) {
                    operationHandler.removeMessages(1000);
                    operationHandler.sendEmptyMessageDelayed(1000, 60000L);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDataComplete() {
    }

    @Override
    protected void connectDevice(BluetoothDevice device) {
        // Connect results arrive in two callbacks: the first only records the OAD flag for
        // pwdCode, and the second decides the next step.
        WatchManager.getInstance(context).connectDeviceDefault(macAddress, (code, profile, isOadModel) -> {
            this.oadMode = isOadModel;
            EZLog.d("VPOFitConnector connectDevice " +
                    " connectState  code :" + code+",isOadModel :"+isOadModel);
        }, state -> {
            EZLog.d("VPOFitConnector connectDevice " +
                    "notifyState " +
                    " state :" + state);
            // State 0 starts the setup chain with confirmDevicePwd; any other state schedules a
            // disconnect with no delay.
            if (state == 0) {
                confirmDevicePwd();
            } else {
                scheduleDisconnect(0L);
            }
        });
        // Armed right after the asynchronous connect call returns, so the 30000 ms timeout runs
        // while both callbacks are still pending.
        scheduleConnectTimeout(30000L);
    }

    @Override
    protected void onDataChanged(int index, int type, BluetoothGattCharacteristic characteristic) {

    }

    @Override
    protected boolean checkServices(List<BluetoothGattService> serviceList) {
        return false;
    }

    /**
     * Each action string has one branch that returns right after starting its request; the request
     * callback is answered later from the watch reply through notifyResult. An action that matches
     * no branch returns without any call or callback. The cached user info is fetched up front,
     * but only SET_USER_INFO and target_step read it.
     */
    public void writeToWatch(Request<Boolean> request) {
        WatchManager watchManager = WatchManager.getInstance(this.context);
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        EZLog.d("VPOFitConnector writeToWatch " +
                "action :"+request.action()+", data :"+request.getData());
        // Shared response-code callback that only logs; success or failure is judged from each
        // setter's own data callback instead.
        OperationCallback emptyCallback = code -> {
            EZLog.d("VPOFitConnector action :"+request.action()+", " +
                    "onResponse " +
                    " code:" + code);

        };
        // Sex, height, weight and age come from the request, but the step target still comes from
        // the cached user settings, so a profile update keeps the current goal. Success only on
        // OPRATE_SUCCESS.
        if ("SET_USER_INFO".equals(request.action())) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) request.getData();
            J personInfoData =
                    new J(userInfoEntity.is_male() ? ESex.MAN : ESex.WOMEN,
                            userInfoEntity.getHeight(),
                            userInfoEntity.getWeight(),
                            userInfoEntity.getAge(),
                            userInfo.getSettings().getTargetSteps());
            watchManager.syncPersonInfo(emptyCallback,
                    operateStatus -> notifyResult(request.getCallback(),
                            operateStatus == EOprateStauts.OPRATE_SUCCESS),
                    personInfoData);
            return;
        }
        // Only the on/off flag comes from the request; the other five arguments are fixed.
        // OPEN_SUCCESS and CLOSE_SUCCESS both count as success, so the result does not depend on
        // which way the switch went.
        if ("sedentary_reminder".equals(request.action())) {
            LongSeatSettings longSeatSettings = (LongSeatSettings) request.getData();
            LongSeatCallback longSeatSetting =
                    new LongSeatCallback(8, 0, 18, 0, 60, longSeatSettings.isOpen());
            watchManager.setLongSeat(emptyCallback, longSeatSetting, longSeatData -> {
                EZLog.d("VPOFitConnector settingLongSeat " +
                        " longSeatData :" + longSeatData);
                notifyResult(request.getCallback(),
                        longSeatData.a() == ELongSeatStatus.OPEN_SUCCESS ||
                                longSeatData.a() == ELongSeatStatus.CLOSE_SUCCESS);

            });
            return;
        }
        if ("hand_on_screen".equals(request.action())) {
            HandOnScreenEntity handOnScreenEntity = (HandOnScreenEntity) request.getData();
            // An interval update sends only getIntervalTime and returns, leaving the time window
            // untouched; otherwise the window and on/off flag are sent and the interval is not.
            if (handOnScreenEntity.isUpdateIntervalTime()) {
                watchManager.setScreenLightTime(emptyCallback,
                        (ScreenLightTimeSetting) screenLightTimeData -> notifyResult(
                                request.getCallback(),
                                screenLightTimeData.a() == EScreenLightTime.SETTING_SUCCESS),
                        handOnScreenEntity.getIntervalTime());
                        return;
            }
            // Start and end arrive as minutes of the day and are split by 60: 1350 passes 22 to c
            // and 30 to d.
            Y startTime = new Y();
            startTime.c(handOnScreenEntity.getStartTimeMin() / 60);
            startTime.d(handOnScreenEntity.getStartTimeMin() % 60);
            Y endTime = new Y();
            endTime.c(handOnScreenEntity.getEndTimeMin() / 60);
            endTime.d(handOnScreenEntity.getEndTimeMin() % 60);
            NightTurnCallback nightTurnWristeSetting =
                    new NightTurnCallback(handOnScreenEntity.isOpen(), startTime, endTime, 5);
            watchManager.setNightTurnWrist(emptyCallback,
                    eNightTurnWristeData -> notifyResult(
                            request.getCallback(),
                            eNightTurnWristeData.a() == ENightTurnWristeStatus.SUCCESS),
                    nightTurnWristeSetting);
                    return;

        }
        // Uses the same fallbacks as syncUserInfo, 165 and 65 for a zero height or weight, and
        // replaces only the step target with the request value, so a request for 8000 steps keeps
        // the cached height, weight, age and sex.
        if ("target_step".equals(request.action())) {
            TargetEntity targetEntity = (TargetEntity) request.getData();
            int age = AgeCalculator.calculateAge(userInfo.getBirthday());
            boolean isMale = userInfo.getGender() == User.UserGender.male;
            int height = userInfo.getHeight() != 0 ? userInfo.getHeight() : 165;
            int weight = (int) (userInfo.getWeight() != 0 ? userInfo.getWeight() : 65);
            J personInfoData = new J(isMale ?
                    ESex.MAN : ESex.WOMEN, height, weight, age, targetEntity.getStep());
            EZLog.d("VPOFitConnector syncPersonInfo .................personInfoData:"+personInfoData);
            watchManager.syncPersonInfo(emptyCallback,
                    operateStatus -> notifyResult(request.getCallback(),
                            operateStatus == EOprateStauts.OPRATE_SUCCESS),
                    personInfoData);
            return;

        }
        if ("set_heart_ctrl".equals(request.action())) {
            HrWarningSetEntity warningSetEntity = (HrWarningSetEntity) request.getData();
            // The high threshold and on/off flag come from the request, while the middle argument
            // is fixed at 30. OPEN_SUCCESS and CLOSE_SUCCESS both report success.
            HeartRateWarningCallback setting =
                    new HeartRateWarningCallback(warningSetEntity.getHighHeartRate(),
                            30,
                            warningSetEntity.isOpen());
            watchManager.setHeartRateWarning(emptyCallback,
                    heartWaringData -> {
                        EZLog.d("VPOFitConnector settingHeartWarning  .... heartWaringData :"+
                                heartWaringData);
                        notifyResult(request.getCallback(),
                                heartWaringData.a() == EHeartWaringStatus.OPEN_SUCCESS ||
                                        heartWaringData.a() == EHeartWaringStatus.CLOSE_SUCCESS);

                    },
                    setting);
                    return;

        }
        // The reply data is logged but never checked, so any reply reports success.
        if ("set_ancs".equals(request.action())) {
            ANCSEntity ancsEntity = (ANCSEntity) request.getData();
            watchManager.setSocialRemindStatus(emptyCallback,
                    functionSocailMsgData -> {
                        EZLog.d("VPOFitConnector onSocialMsgSupportDataChange " +
                                " .... functionSocailMsgData :"+functionSocailMsgData);
                        notifyResult(request.getCallback(), true);
                    },
                    buildAncsConfig(ancsEntity));
                    return;

        }
        // Only the logging callback is passed to pushMessageToWatch, so the request callback for
        // this action is never answered.
        if ("send_notification".equals(request.action())) {
            ENCSNotification notification = (ENCSNotification) request.getData();
            MessageData setting = buildSocialMessage(notification);
            EZLog.d("VPOFitConnector " +
                    " sendSocialMsgContent .... notification :"+notification);
            EZLog.d("VPOFitConnector  sendSocialMsgContent .... setting :"+setting);
            watchManager.pushMessageToWatch(emptyCallback, setting);
            return;
        }
        // No result path here either; answerOrHangUpCall gets only the logging callback.
        if ("send_notification_done".equals(request.action())) {
            watchManager.answerOrHangUpCall(emptyCallback);
            return;
        }
        // Unchecked cast, so the data must be a List of AlarmEntity. The update runs
        // asynchronously and answers the callback once, when the list is finished or a step fails.
        if ("set_alarm_clock".equals(request.action())) {
            updateAlarmList((List<AlarmEntity>) request.getData(), request);
            return;

        }
        if ("SET_WARN_BLOOD_PRESSURE".equals(request.action())) {
            WarnBloodPressureEntity bloodPressureEntity = (WarnBloodPressureEntity) request.getData();
            BpModelCallback setting = new BpModelCallback(bloodPressureEntity.isEnable(),
                    bloodPressureEntity.getSbpUp(), bloodPressureEntity.getDbpLow());
            // Private mode is always set, yet both SETTING_PRIVATE_SUCCESS and
            // SETTING_NORMAL_SUCCESS count as success.
            setting.setPrivateMode(true);
            EZLog.d("VPOFitConnector " +
                    " settingDetectBP .... setting :" + setting);
            watchManager.setBloodPressureModel(emptyCallback,
                    bloodPressureStatus -> notifyResult(
                            request.getCallback(),
                            bloodPressureStatus.a() == EBPStatus.SETTING_PRIVATE_SUCCESS ||
                                    bloodPressureStatus.a() == EBPStatus.SETTING_NORMAL_SUCCESS), setting);
                    return;
        }
        if ("open_24_time_formate".equals(request.action())) {
            // The data must be a Boolean; unboxing a null throws NullPointerException.
            syncTimeFormat(watchManager, request.getCallback(), (boolean) request.getData());
            return;
        }
        // customDisplayFlag fills the first argument from the last read, while the four other
        // values and the three function switches come from the request, each boolean mapped to
        // SUPPORT_OPEN or SUPPORT_CLOSE. Success only on SETTING_SUCCESS.
        if ("vpo_custom_settings".equals(request.action())) {
            VPOCustomSettings customSetting = (VPOCustomSettings) request.getData();
            CustomSettingCallback customSettingSetting = new CustomSettingCallback(this.customDisplayFlag,
                    customSetting.isMetric(), customSetting.isIs24Hour(), customSetting.isOpenAutoHeartDetect(), customSetting.isOpenAutoBpDetect());
            customSettingSetting.setStopWatch(customSetting.isOpenStopWatch() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            customSettingSetting.setDisconnectReminder(customSetting.isDisconnectReminder() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            customSettingSetting.setPhoneLostReminder(customSetting.isPhoneLostReminder() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            EZLog.d("VPOFitConnector  changeCustomSettings :" + customSettingSetting);
            watchManager.setCustomSetting(emptyCallback,
                    customSettingData -> notifyResult(
                            request.getCallback(),
                            customSettingData.p() == ECustomStatus.SETTING_SUCCESS), customSettingSetting);
                    return;

        }
        if ("take_phone".equals(request.action())) {
            // True enters camera mode and false exits it; a null data value throws
            // NullPointerException on unboxing.
            if (((boolean) request.getData())) {
                watchManager.enterCameraMode(emptyCallback,
                        (CameraModeSetting) eCameraStatus -> {
                            EZLog.d("VPOFitConnector  startCamera .... eCameraStatus :"+
                                    eCameraStatus);
                            // TAKEPHOTO_CAN replies go to CommandReceiver.sendDefaultBroadcast and
                            // leave the request callback alone; any other status answers it, with
                            // success only for OPEN_SUCCESS.
                            if (eCameraStatus == ECameraStatus.TAKEPHOTO_CAN) {
                                CommandReceiver.sendDefaultBroadcast();
                            }else{
                                notifyResult(request.getCallback(), eCameraStatus == ECameraStatus.OPEN_SUCCESS);
                            }

                        });
                return;
            }
            // Exit counts as success only on CLOSE_SUCCESS.
            watchManager.exitCameraMode(emptyCallback,
                    eCameraStatus -> {
                        notifyResult(request.getCallback(), eCameraStatus == ECameraStatus.CLOSE_SUCCESS);
                        EZLog.d("VPOFitConnector  stopCamera .... eCameraStatus :"+eCameraStatus);
                    });
                    return;

        }
        if ("device_lost".equals(request.action())) {
            // The boolean data turns find-watch on or off; OPEN_SUCCESS and CLOSE_SUCCESS both
            // report success.
            watchManager.setFindWatchByPhone(emptyCallback,
                    (FindWatchSetting) findWatchData ->
                            notifyResult(request.getCallback(),
                                    findWatchData.a() == EFindDeviceStatus.OPEN_SUCCESS ||
                                            findWatchData.a() == EFindDeviceStatus.CLOSE_SUCCESS),
                    (boolean) request.getData());
                    return;

        }
        if ("device_count_down".equals(request.action())) {
            CountDownSettings countDownSettings = (CountDownSettings) request.getData();
            // The seconds and on/off flag come from the request and the third argument is always
            // true; the reply is logged and reported as success without being checked.
            CountDownCallback countDownSetting =
                    new CountDownCallback(countDownSettings.getCountDownSecond(), countDownSettings.isOpen(), true);
            EZLog.d("VPOFitConnector  " +
                    "settingCountDown .... sendSettings :" + countDownSetting);
            watchManager.setCountDown(emptyCallback,
                    countDownSetting,
                    countDownData -> {
                        EZLog.d("VPOFitConnector  " +
                                "settingCountDown .... countDownData :" + countDownData);
                        notifyResult(request.getCallback(), true);
                    });
            return;
        }
        if ("device_light_settings".equals(request.action())) {
            ValueHolder brightnessSettings = (ValueHolder) request.getData();
            // Only the brightness value and the last argument come from the request: the last is 1
            // when isHasValue is true and 2 otherwise. Every other argument is fixed.
            ScreenLightCallback screenLightSetting = new ScreenLightCallback(7, 0, 22, 0, (int) brightnessSettings.getValue(), 2, brightnessSettings.isHasValue() ? 1 : 2);
            EZLog.d("VPOFitConnector  settingScreenLight .... sendSettings :" + screenLightSetting);
            watchManager.setScreenBrightness(emptyCallback,
                    screenLightData -> {
                        EZLog.d("VPOFitConnector  settingScreenLight .... screenLightData :" + screenLightData);
                        notifyResult(request.getCallback(), screenLightData.a() == EScreenLight.SETTING_SUCCESS);
                    },
                    screenLightSetting);
            return;
        }
        if ("device_wear_monitor".equals(request.action())) {
            WearCallback wearSetting = new WearCallback();
            wearSetting.setOpen((boolean) request.getData());
            EZLog.d("VPOFitConnector  " +
                    "settingCheckWear .... wearSetting :" + wearSetting);
            // OPEN_SUCCESS and CLOSE_SUCCESS both report success, so either direction of the
            // switch counts.
            watchManager.setWearDetect(emptyCallback,
                    checkWearData -> {
                        EZLog.d("VPOFitConnector  " +
                                "settingCheckWear .... checkWearData :" + checkWearData);
                        notifyResult(request.getCallback(), checkWearData.a() == ECheckWear.OPEN_SUCCESS ||
                                checkWearData.a() == ECheckWear.CLOSE_SUCCESS);
                    },
                    wearSetting);
            return;
        }
        if ("set_watch_view_type".equals(request.action())) {
            EZLog.d("VPOFitConnector  " +
                    "settingScreenStyle .... style :" + request.getData());
            // The style value is passed straight through from the request as an Integer; success
            // only on SETTING_SUCCESS.
            watchManager.setScreenStyle(emptyCallback,
                    (ScreenStyleSetting) screenStyleData -> {
                        EZLog.d("VPOFitConnector  " +
                                "settingScreenStyle .... screenStyleData :" + screenStyleData);
                        notifyResult(request.getCallback(),
                                screenStyleData.a() == EScreenStyle.SETTING_SUCCESS);
                    }, (Integer) request.getData());
            return;
        }
        if ("device_menses_info".equals(request.action())) {
            MensesInfo mensesInfo = (MensesInfo) request.getData();
            try {
                // The last period date must be a yyyyMMdd string; an unparsable one throws
                // ParseException, which is caught below.
                Date date = DateUtils.getFormater("yyyyMMdd")
                        .parse(mensesInfo.getMenstrual_time());
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                Y lastDay = new Y();
                lastDay.g(instance.get(Calendar.YEAR));
                // Calendar.MONTH counts from 0, so one is added: a March date gives MONTH 2 and
                // passes 3 to e.
                lastDay.e(instance.get(Calendar.MONTH) + 1);
                lastDay.b(instance.get(Calendar.DAY_OF_MONTH));
                // The status is always MENES; the day count and interval come straight from the
                // request.
                MenseCallback menseSetting =
                        new MenseCallback(EWomenStatus.MENES,
                                mensesInfo.getMenstrual_days(),
                                mensesInfo.getMenstrual_interval(),
                                lastDay);
                EZLog.d("VPOFitConnector  settingWomenState .... setting :" + menseSetting);
                watchManager.setWomenMenseSetting(emptyCallback,
                        womenData -> {
                            EZLog.d("VPOFitConnector  settingWomenState ....  womenData :" + womenData);
                            notifyResult(request.getCallback(),
                                    womenData.a() == EWomenOprateStatus.SETTING_SUCCESS);
                        },
                        menseSetting);
                return;
            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure answers the callback with false so the caller is not left
                // waiting.
                notifyResult(request.getCallback(), false);
                return;
            }
        }
    }

    /**
     * Categories 1 and 4 are checked first and return a call message with title and phone number,
     * or an SMS message that adds the text; every other category is matched by package name. A
     * null package name throws NullPointerException in the string switch.
     */
    private MessageData buildSocialMessage(ENCSNotification notification) {
        ESocailMsg msgType;
        int index = -1;
        if (notification.getCategoryId() == ByteUtils.toByte(1)) {
            return new PhoneMessage(ESocailMsg.PHONE,
                    notification.getTitle(), notification.getPhoneNo());
        }
        if (notification.getCategoryId() == ByteUtils.toByte(4)) {
            return new SmsMessage(ESocailMsg.SMS,
                    notification.getTitle(), notification.getPhoneNo(),
                    notification.getText());
        }
        // Package names map to an index from 0 to 7, and the second switch maps that index to a
        // message type, so the two tables must change together. Any package not listed keeps index
        // -1 and becomes OTHER.
        switch (notification.getPackageName()) {
            case "com.tencent.mobileqq":
                index = 1;
                break;
            case "com.tencent.mm":
                index = 0;
                break;
            case "com.whatsapp":
                index = 3;
                break;
            case "com.skype.raider":
                index = 4;
                break;
            case "com.facebook.katana":
                index = 6;
                break;
            case "com.instagram.android":
                index = 7;
                break;
            case "com.twitter.android":
                index = 5;
                break;
            case "jp.naver.line.android":
                index = 2;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                msgType = ESocailMsg.WECHAT;
                break;
            case 1:
                msgType = ESocailMsg.QQ;
                break;
            case 2:
                msgType = ESocailMsg.LINE;
                break;
            case 3:
                msgType = ESocailMsg.WHATS;
                break;
            case 4:
                msgType = ESocailMsg.SKYPE;
                break;
            case 5:
                msgType = ESocailMsg.TWITTER;
                break;
            case 6:
                msgType = ESocailMsg.FACEBOOK;
                break;
            case 7:
                msgType = ESocailMsg.INSTAGRAM;
                break;
            default:
                msgType = ESocailMsg.OTHER;
                break;
        }
        // Messages that are neither calls nor SMS carry only the title and text, with no phone
        // number.
        return new AppMessage(msgType,
                notification.getTitle(), notification.getText());
    }

    /**
     * Copies twelve on/off flags from the entity, each as SUPPORT_OPEN or SUPPORT_CLOSE, onto one
     * setter of u per flag, so each getter and setter pair must stay matched line by line.
     */
    private u buildAncsConfig(ANCSEntity ancsEntity) {
        EZLog.d("VPOFitConnector " +
                "buildAncsConfig  .... ancsEntity :" + ancsEntity);
        u msgData = new u();
        msgData.j(ancsEntity.isCallIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.h(ancsEntity.isMsgIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.k(ancsEntity.isQQIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.p(ancsEntity.isWechatIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.g(ancsEntity.isLinkedInIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.f(ancsEntity.isLineIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.q(ancsEntity.isWhatAppIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.m(ancsEntity.isSkypeIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.o(ancsEntity.isTwitterIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.b(ancsEntity.isFacebookIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.e(ancsEntity.isInstagramIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.i(ancsEntity.isOthersIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        EZLog.d("VPOFitConnector buildAncsConfig " +
                " .... msgData :" + msgData);
        return msgData;
    }

    // one "1"/"0" flag for each of the digits 1..7 found in the repeat type
    private String toRepeatBits(String repeatType) {
        // For example, "135" gives "1010100" and "" gives "0000000". A null repeat type throws
        // NullPointerException.
        StringBuilder repeatBits = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            repeatBits.append(repeatType.contains(String.valueOf(i)) ? "1" : "0");
        }
        return repeatBits.toString();
    }

    /**
     * Handles the head of waitingAlarmList. While old alarms remain, the head takes the first old
     * alarm's id and is modified in place; once they run out, the remaining entries are added. Any
     * reply other than SETTING_FAIL removes the heads and recurses, so calls never overlap, while
     * SETTING_FAIL reports false and leaves both lists as they are. For example, three new entries
     * and one old one give one modifyAlarm, then two addAlarm calls, then success.
     */
    private void updateSingleAlarm(WatchManager watchManager, OperationCallback emptyCallback,
                                   Request<Boolean> request) {
        EZLog.d("VPOFitConnector " +
                " SET_ALARM_CLOCK .... updateSingleAlarm " +
                " waitingAlarm2SettingList.size:" + waitingAlarmList.size() + ", " +
                "oldAlarmSettingsList.size :" + oldAlarmList.size());
        if (waitingAlarmList.size() > 0) {
            AlarmEntry setting = waitingAlarmList.get(0);
            if (oldAlarmList.size() > 0) {
                // The id is copied before the call, so modifyAlarm targets that existing alarm.
                setting.setAlarmId(oldAlarmList.get(0).alarmId);
                watchManager.modifyAlarm(emptyCallback,
                        alarmData -> {
                            if (alarmData.b() != EMultiAlarmOprate.SETTING_FAIL) {
                                waitingAlarmList.remove(0);
                                oldAlarmList.remove(0);
                                updateSingleAlarm(watchManager, emptyCallback, request);
                                return;
                            }
                            notifyResult(request.getCallback(), false);
                        },
                        setting);
                return;
            }
            watchManager.addAlarm(emptyCallback,
                    alarmData -> {
                        if (alarmData.b() != EMultiAlarmOprate.SETTING_FAIL) {
                            waitingAlarmList.remove(0);
                            updateSingleAlarm(watchManager, emptyCallback, request);
                            return;
                        }
                        notifyResult(request.getCallback(), false);
                    },
                    setting);
            return;
        }
        // Reached once the waiting list is empty, which is right away when the request held no
        // alarms: both lists are cleared and success is reported.
        waitingAlarmList.clear();
        oldAlarmList.clear();
        notifyResult(request.getCallback(), true);
    }

    /**
     * Reuses verifyPassword with the requested format instead of SPUtils.is24TimeFormat. Success
     * uses the same three statuses as confirmDevicePwd, but here the reply only answers the
     * callback: no syncUserInfo and no pwdCode update.
     */
    private void syncTimeFormat(WatchManager watchManager, ResultCallback<Boolean> callback,
                                boolean is24) {
        EZLog.d("VPOFitConnector syncTime " +
                "  is24Hour :" + is24);
        watchManager.verifyPassword(code -> EZLog.d(
                "VPOFitConnector onResponse " +
                        " code:" + code),
                pwdData -> {
                    EZLog.d("VPOFitConnector syncTime " +  " onPwdDataChange "
                            + " pwdData:" + pwdData);
                    notifyResult(callback, pwdData.f() == EPwdStatus.CHECK_AND_TIME_SUCCESS ||
                            pwdData.f() == EPwdStatus.CHECK_SUCCESS
                            || pwdData.f() == EPwdStatus.SETTING_SUCCESS);

                },
                functionDeviceSupportData -> EZLog.d(
                        "VPOFitConnector syncTime " + " onFunctionSupportDataChange " +
                                " functionDeviceSupportData:" + functionDeviceSupportData),
                functionSocailMsgData -> EZLog.d(
                        "VPOFitConnector syncTime " + " onSocialMsgSupportDataChange "
                                + " functionSocailMsgData:" + functionSocailMsgData),
                customSettingData -> EZLog.d(
                        "VPOFitConnector syncTime "
                                + " OnSettingDataChange " +
                                " customSettingData:" + customSettingData),
                "0000", is24);
    }


    /**
     * A null callback is skipped; success maps to code 0 with true, failure to code -1 with false.
     */
    private void notifyResult(ResultCallback<Boolean> callback, boolean status) {
        if (callback != null) {
            if (status) {
                callback.onCallback(0, true);
            } else {
                callback.onCallback(-1, false);
            }
        }
    }

    /**
     * Reads the current alarms first, then fills both lists and starts updateSingleAlarm. Any
     * reply other than READ_FAIL starts the update; READ_FAIL reports false and leaves both lists
     * untouched.
     */
    private void updateAlarmList(List<AlarmEntity> alarmList, Request<Boolean> request) {
        WatchManager watchManager = WatchManager.getInstance(this.context);
        OperationCallback emptyCallback1 = code -> EZLog.d("VPOFitConnector updateAlarmList " +
                "onResponse " +
                " code:" + code);
        watchManager.readAlarms(
                emptyCallback1,
                (MultiAlarmListener) alarmData -> {
                    EZLog.d("VPOFitConnector " +
                            " SET_ALARM_CLOCK  readAlarm2.... alarmData2 :" +
                            alarmData);
                    if (alarmData.b() != EMultiAlarmOprate.READ_FAIL) {
                        oldAlarmList.clear();
                        // oldAlarmList keeps the order of the read reply, and that order decides
                        // which existing id each new entry takes.
                        oldAlarmList.addAll(alarmData.a());
                        waitingAlarmList.clear();
                        waitingAlarmList.addAll(buildAlarmSettings(alarmList));
                        EZLog.d("VPOFitConnector " +
                                " SET_ALARM_CLOCK  readAlarm2.... " +
                                "oldAlarmSettingsList :" + oldAlarmList
                                + ", waitingAlarm2SettingList :" + waitingAlarmList);
                        updateSingleAlarm(watchManager, emptyCallback1, request);
                        return;
                    }
                    notifyResult(request.getCallback(), false);
                });
    }

    /**
     * Each time must contain a colon: "07:30" splits into "07" and "30", each passed through
     * NumberUtils.getInt, while a time without a colon throws ArrayIndexOutOfBoundsException at
     * index 1. Repeat days become a seven-character string through toRepeatBits; the fourth and
     * fifth arguments are fixed.
     */
    private List<AlarmEntry> buildAlarmSettings(List<AlarmEntity> alarmList) {
        List<AlarmEntry> alarmSettingList = new ArrayList<>();
        for (int i = 0; i < alarmList.size(); i++) {
            AlarmEntity alarm = alarmList.get(i);
            int hour = NumberUtils.getInt(alarm.getTime().split(":")[0]);
            int minute = NumberUtils.getInt(alarm.getTime().split(":")[1]);
            alarmSettingList.add(new AlarmEntry(hour,
                    minute, toRepeatBits(alarm.getRepeatType()),
                    0,
                    " 0000-00-00",
                    alarm.isEnable()));
        }
        EZLog.d("VPOFitConnector sendAlarmList ... alarmList : "+
                alarmSettingList);
        return alarmSettingList;
    }

    @Override
    protected void onRelease() {
        // Undoes the constructor's setup: the listener call with macAddress runs only when the
        // address is non-empty, both find-phone hooks are set to null, and the watch is then
        // disconnected with a callback that only logs.
        EZLog.d("VPOFitConnector clear...................");
        if (!TextUtils.isEmpty(macAddress)) {
            com.inuker.bluetooth.library.i.a(context).a(macAddress, connectListener);
        }
        WatchManager.getInstance(context).setFindPhone(null);
        WatchManager.getInstance(context).setPhoneFindListener(null);
        WatchManager.getInstance(context).disconnectWatch((code) -> {
            EZLog.d("VPOFitConnector clear................... disconnectWatch  code :"+code);
        });
    }

    @Override
    public void onRejectCall() {
        // Reject and silence are handled alike: both end the call through CallUtils.endCall2 with
        // the application from BleConfig.
        CallUtils.endCall2(BleConfig.getApplication());

    }

    @Override
    public void onSilenceCall() {
        CallUtils.endCall2(BleConfig.getApplication());
    }

    /**
     * Posts message 1000 at once, so handleMessage reads the battery now and then every 60
     * seconds; readAncsSettings calls this when the setup chain finishes.
     */
    public void continueOperations() {
        operationHandler.sendEmptyMessage(1000);
    }

    /**
     * Returns pwdCode as built from the last reply in confirmDevicePwd, or an empty string before
     * any reply.
     */
    public String readOtaVersion() {
        return pwdCode;
    }
}
