package com.zalvelio.sportwatch.ble2;

import android.content.Intent;
import android.os.Parcelable;

import cn.zalvelio.www.ble.ArrayListHolder;

import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;
import com.zalvelio.protocbuf.entity.IntervalTimer;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntityList;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntity;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntityList;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.LapSettingEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry point for device commands. Each call builds a request keyed by its action,
 * registers it when a callback is given, then sends it. Replies come back through dispatchResult.
 */
public final class BleRequestProxy {

    public interface GpsStatusListener {
        void onGpsStatus();
    }

    /**
     * One slot per request key. A second request with an equal key before the reply replaces the
     * first, whose callback then never fires.
     */
    private static Map<String, BroadcastRequest> pendingRequests = new HashMap<>();

    private static void submitWithListener(String action, ResultCallback<Boolean> callback,
                            GpsStatusListener gpsListener, Object... args) {
        BroadcastRequest request = new GpsCheckRequest(action, gpsListener, callback, args);
        // Registration happens before send() so a reply dispatched after sending finds the entry.
        // With a null callback nothing is registered, so the reply is dropped and the GPS listener
        // is never reached either.
        if (callback != null) {
            pendingRequests.put(request.getKey(), request);
        }
        request.send();
    }

    private static void submit(String action, ResultCallback<Boolean> callback, Object... args) {
        BroadcastRequest request = new CallbackRequest(action, callback, args);
        // A null callback leaves the request unregistered: it is still sent, but its reply is
        // ignored.
        if (callback != null) {
            pendingRequests.put(request.getKey(), request);
        }
        request.send();
    }

    public static void sendSwitchSetting(boolean open, ResultCallback<Boolean> callBack) {
        submit("sendSwitchSetting", callBack, Boolean.valueOf(open));
    }

    public static void sendAutoSuspend(boolean enable, ResultCallback<Boolean> callBack) {
        submit("sendAutoSuspend", callBack, Boolean.valueOf(enable));
    }

    public static void sendTrainingReminder( String time, int type, boolean isOpen, ResultCallback<Boolean> callBack) {
        // Extras: time as type_String, type as type_int, isOpen as type_boolean.
        submit("sendDeviceTrainingReminder", callBack, time, Integer.valueOf(type), Boolean.valueOf(isOpen));
    }

    public static void sendSportTipsSetting(DeviceTrainingPlan.SportTipsSettingPush sportTipsSettingPush, ResultCallback<Boolean> callBack) {
        submit("sendDeviceSportConfigTips",
                callBack, sportTipsSettingPush);
    }

    public static void sendSportUiStyle(DeviceUiSettings.DeviceSportUIStylePush sportUIPush,
                                        ResultCallback<Boolean> callBack) {
        submit("sendDeviceSportUIStyle", callBack, sportUIPush);
    }

    public static void setDistanceDuration(int distance, int duration, ResultCallback<Boolean> callBack) {
        // Extras: distance as type_int, duration as type_int1.
        submit("setDistanceDuration", callBack, Integer.valueOf(distance), Integer.valueOf(duration));
    }

    public static void sendLightSettings( boolean autoOpen, int lightOutTime, ResultCallback<Boolean> callBack) {
        submit("sendDeviceLightSettings", callBack,
                autoOpen, lightOutTime);
    }

    public static void sendCountDown(boolean autoOpen, int seconds, ResultCallback<Boolean> callBack) {
        submit("sendDeviceCountDown", callBack,
                autoOpen, seconds);
    }

    public static void sendHrChartLength(boolean autoOpen, int length, ResultCallback<Boolean> callBack) {
        submit("sendHrChartLength", callBack,
                autoOpen, length);
    }

    public static void setNewHrMonitor(boolean autoOpen, int interval, ResultCallback<Boolean> callBack) {
        submit("setNewHrMonitor", callBack,
                autoOpen, interval);
    }

    public static void setDoNotDisturb(String start, String end,
                                       boolean isOpen, ResultCallback<Boolean> callBack) {
        // Order matters: start becomes type_String and end becomes type_String1.
        submit("setDoNotDisturbAction", callBack,
                start, end, isOpen);
    }

    /**
     * No args are sent; the reply is handled as an Integer result.
     */
    public static void syncAgps(ResultCallback<Integer> callback) {
        startIntegerRequest("syncAgps", callback);
    }

    public static void setAlarms(List<AlarmEntity> alarms, ResultCallback<Boolean> callBack) {
        submit("userSetNewClock",
                callBack, new AlarmEntityList(alarms));
    }

    public static void setDisplayNodes(List<DisplayNodeEntity> displayNodeEntities, ResultCallback<Boolean> callBack) {
        submit("setNewDeviceDisplay",
                callBack, new DisplayNodeEntityList(displayNodeEntities));
    }

    public static void setNightSportLight(String start, String end, boolean isOpen,
                                          ResultCallback<Boolean> callBack) {
        submit("setNightSportLight", callBack,
                start, end, isOpen);
    }

    public static void setMensesReminder(String startTime, String endTime, boolean isOpen,
                                         ResultCallback<Boolean> callBack) {
        submit("setMensesReminder", callBack,
                startTime, endTime, isOpen);
    }

    public static void setWaterRemind( boolean editable, String startTime,
                                      String endTime, int interval, ResultCallback<Boolean> callBack) {
        // editable as type_boolean, startTime as type_String, endTime as type_String1, interval as
        // type_int.
        submit("setNewWaterRemind", callBack,
                editable, startTime, endTime, interval);
    }

    public static void setHandOnScreen(HandOnScreenEntity entity, ResultCallback<Boolean> callBack) {
        submit("setHandOnScreen", callBack, entity);
    }

    public static void setLostRemind( boolean isOpen, ResultCallback<Boolean> callBack) {
        submit("userLostRemind", callBack, Boolean.valueOf(isOpen));
    }

    public static void setOpenCall( boolean isOpen, ResultCallback<Boolean> callBack) {
        submit("userOpenCall", callBack, Boolean.valueOf(isOpen));
    }

    public static void setOpenGiveTime( boolean isOpen, ResultCallback<Boolean> callBack) {
        submit("userOpenGiveTime", callBack, Boolean.valueOf(isOpen));
    }

    public static void syncTime(ResultCallback<Boolean> callBack) {
        // Sent with no args, so no type_* extras are written.
        submit("userSetTime", callBack);
    }

    public static void setUserTimeExt( int cmToIn, int wtToIn,
                                      int ftToIn, int mmToIn, ResultCallback<Boolean> callBack) {
        // Uses all four int slots in order, type_int to type_int3. Any further int would be
        // dropped.
        submit("userSetTimeExt", callBack, cmToIn, wtToIn, ftToIn, mmToIn);
    }

    public static void setE2SportTarget( boolean calorEnable,
                                        int calorConsumed, int distance, int stepTarget, ResultCallback<Boolean> callBack) {
        // calorConsumed as type_int, distance as type_int1, stepTarget as type_int2.
        submit("setE2SportTarget", callBack, calorEnable,
                calorConsumed, distance, stepTarget);
    }

    public static void setHeartMonitorSwitch( boolean isOpen, ResultCallback<Boolean> callBack) {
        submit("userSetHeartMonitorSwitch", callBack, Boolean.valueOf(isOpen));
    }

    public static void setAutoKmCheckin(boolean value, float kmCheckin, ResultCallback<Boolean> callBack, GpsStatusListener listener) {
        // Goes through GpsCheckRequest, where kmCheckin is written as type_float.
        submitWithListener("userSetAutoKMCheckin", callBack, listener, value, kmCheckin);
    }

    public static void setUserAltitude(int altitude, ResultCallback<Boolean> callBack, GpsStatusListener listener) {
        submitWithListener("userSetAltitute", callBack, listener, altitude);
    }

    public static void setMetric( boolean isMetric, ResultCallback<Boolean> callBack) {
        submit("Fit829Metric", callBack, isMetric);
    }

    public static void setTempUnit( boolean isC, ResultCallback<Boolean> callBack) {
        submit("setNewTempUnit", callBack, isC);
    }

    public static void setWearWay( boolean isLeft, ResultCallback<Boolean> callBack) {
        submit("Fit829WearWay", callBack, Boolean.valueOf(isLeft));
    }

    public static void setStrengthenTest( boolean isOpen, ResultCallback<Boolean> callBack) {
        submit("Fit829_Strengthen_Test", callBack, Boolean.valueOf(isOpen));
    }

    public static void setPowerSaving( boolean isOpen, ResultCallback<Boolean> callBack) {
        submit("setPowerSaving", callBack, Boolean.valueOf(isOpen));
    }

    public static void setBtnVoice( boolean isOpen, ResultCallback<Boolean> callBack) {
        submit("setBtnVoice",
                callBack, Boolean.valueOf(isOpen));
    }

    public static void setSportLock( boolean isOpen, ResultCallback<Boolean> callBack) {
        submit("sendSportLock", callBack, Boolean.valueOf(isOpen));
    }

    public static void setLockScreen(int mode, ResultCallback<Boolean> callBack) {
        submit("setLockScreen",
                callBack,
                Integer.valueOf(mode)
        );
    }

    public static void setSportTime(boolean clear, String sportTime, ResultCallback<Boolean> callBack, GpsStatusListener listener) {
        submitWithListener("setSportTime",
                callBack, listener, clear, sportTime);
    }

    public static void setAutoSport( boolean isOpen, ResultCallback<Boolean> callBack) {
        submit("setAutoSport", callBack, Boolean.valueOf(isOpen));
    }

    public static void enterTakePhone( boolean enter, ResultCallback<Boolean> callBack) {
        submit("enterTakePhone", callBack, Boolean.valueOf(enter));
    }

    public static void setSeatNotify(LongSeatSettings settings, ResultCallback<Boolean> callBack) {
        submit("setSeatNotify", callBack, settings);
    }

    public static void sendVirtualRabbit( int targetSteps, int doneSteps, ResultCallback<Boolean> callBack) {
        submit("sendDeviceVirtualRabbit", callBack, targetSteps, doneSteps);
    }

    public static void setUserStepLength(int stepLength, String stepWidth, ResultCallback<Boolean> callback) {
        // stepLength as type_int, stepWidth as type_String.
        submit("userSetStepLen", callback, stepLength, stepWidth);
    }

    public static void findDevice(ResultCallback<Boolean> callBack) {
        submit("Fit829_Find_Device", callBack);
    }

    public static void resetDevice(ResultCallback<Boolean> callBack) {
        // No args are sent; the reply is handled by ParcelableCallbackRequest.
        startGenericRequest("resetDevice", callBack);
    }

    /**
     * A null or unknown key does nothing, so late or repeated replies are ignored. The entry is
     * removed only after onResult returns, so each registered request is answered at most once
     * unless onResult throws.
     */
    public static void dispatchResult(Intent intent) {
        String requestKey = intent.getStringExtra("request_key");
        if (pendingRequests.containsKey(requestKey)) {
            pendingRequests.get(requestKey).onResult(intent);
            pendingRequests.remove(requestKey);
        }
    }

    /**
     * After removal the callback never fires; an unknown key is a no-op.
     */
    public static void removePendingRequest(String key) {
        pendingRequests.remove(key);
    }

    // strings and integers get numbered extra keys in the order they are passed
    static <T> void putExtras(Intent intent, T... args) {
        // Only the first two Strings and the first four Integers are kept; later ones are counted
        // but dropped. Booleans, Parcelables and Serializables each share one key, so the last one
        // wins. For example, ("a", 1, "b", 2) yields type_String=a, type_int=1, type_String1=b,
        // type_int1=2.
        int strCount = 0, intCount = 0;
        // A null element matches no branch and is skipped. A Float is Serializable, so here it
        // lands under type_Serializable.
        for (T t : args) {
            if (t instanceof String) {
                String s = (String) t;
                if (strCount == 0) {
                    intent.putExtra("type_String", s);
                } else if (strCount == 1) {
                    intent.putExtra("type_String1", s);
                }
                strCount++;
            } else if (t instanceof Boolean) {
                intent.putExtra("type_boolean", (Boolean) t);
            } else if (t instanceof Integer) {
                Integer i = (Integer) t;
                if (intCount == 0) {
                    intent.putExtra("type_int", i);
                } else if (intCount == 1) {
                    intent.putExtra("type_int1", i);
                } else if (intCount == 2) {
                    intent.putExtra("type_int2", i);
                } else if (intCount == 3) {
                    intent.putExtra("type_int3", i);
                }
                intCount++;
            } else if (t instanceof Parcelable) {
                intent.putExtra("type_Parcel", (Parcelable) t);
            } else if (t instanceof Serializable) {
                intent.putExtra("type_Serializable", (Serializable) t);
            }
        }
    }

    private static void startIntegerRequest(String action, ResultCallback<Integer> callback) {
        BroadcastRequest request = new IntCallbackRequest(action, callback);
        if (callback != null) {
            pendingRequests.put(request.getKey(), request);
        }
        request.send();
    }

    private static <T> void startStringRequest(String action, ResultCallback<String> callback, T... args) {
        BroadcastRequest request = new ArgsCallbackRequest(action, callback, args);
        if (callback != null) {
            pendingRequests.put(request.getKey(), request);
        }
        request.send();
    }

    private static <T> void startGenericRequest(String action, ResultCallback<T> callback) {
        BroadcastRequest request = new ParcelableCallbackRequest(action, callback);
        if (callback != null) {
            pendingRequests.put(request.getKey(), request);
        }
        request.send();
    }

    public static void setAutoPageTurning( int value, ResultCallback<Boolean> callBack) {
        submit("setAutoPageTurning", callBack, value);
    }

    /**
     * Passes no args, so the request carries no type_* extras.
     */
    private static void startEmptyStringRequest(String action, ResultCallback<String> callback) {
        startStringRequest(action, callback);
    }

    public static void sendThemeColor(int cbMode, ResultCallback<Boolean> callBack) {
        submit("sendThemeColor", callBack, cbMode);
    }

    public static void sendBackgroundColor(int cbMode, ResultCallback<Boolean> callBack) {
        submit("sendBackgroundColor", callBack, cbMode);
    }

    public static void syncIndicator(ResultCallback<Boolean> callBack) {
        submit("syncNewIndicator", callBack);
    }

    public static void sendMatchCode(ResultCallback<String> callback) {
        startEmptyStringRequest("sendMatchCode", callback);
    }

    public static void clearMatchCode(ResultCallback<String> callback) {
        startEmptyStringRequest("clearMatchCode", callback);
    }

    public static void setDeviceStyle( int style, ResultCallback<Boolean> callBack) {
        submit("setDeviceStyle", callBack, style);
    }

    public static void transferDfu( ArrayListHolder holder, ResultCallback<String> callback) {
        startStringRequest("Fit829_Dfu", callback, holder);
    }

    public static void transferFile(ArrayListHolder holder, ResultCallback<String> callback) {
        startStringRequest("fileTransmission", callback, holder);
    }

    public static void setSportIntervalTime(IntervalTimer.SetIntervalTimerPush intervalTimer,
                                            ResultCallback<Boolean> callBack) {
        submit("userSetSportIntervalTime", callBack, intervalTimer);
    }

    public static void sendWearMonitor( boolean isOpen, ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("REQUEST_KEY_SEND_WEAR_MONITOR", callBack, Boolean.valueOf(isOpen));
    }

    public static void setVpoMensesReminder(MensesInfo mensesInfo, ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("REQUEST_KEY_SEND_VPO_MENSES_REMINDER", callBack, mensesInfo);
    }

    public static void syncUserInfo(UserInfoEntity userInfo, ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("syncNewProtoUserEntity", callBack, userInfo);
    }

    public static void setAncs(ANCSEntity entity, ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("userANCSSet",
                callBack,
                entity
        );
    }

    public static void setWeather(WeatherEntity entity, ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("userWeatherSet",
                callBack, entity);
    }

    public static void setLapSetting(LapSettingEntity lapSettingEntity, ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("sendDeviceLapSet",
                callBack,
                lapSettingEntity
        );
    }

    public static void sendTrainingPlan( DeviceTrainingPlan.DeviceTrainingPlanPush trainingPlanPush,
                                         ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("sendDeviceTrainingPlan", callBack, trainingPlanPush);
    }

    public static void sendTrainingScope( DeviceTrainingPlan.DeviceTrainingScopePush trainingScopePush,
                                          ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("sendDeviceTrainingScope",
                callBack,
                trainingScopePush);
    }

    public static void setVpoCustomSettings( VPOCustomSettings vpoCustomSettings,
                              ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("setVPOCustomSettings", callBack, vpoCustomSettings);
    }

    public static void setC1DeviceUi(String c1DeviceUIBytes, ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("userSetC1DeviceUI", callBack,
                c1DeviceUIBytes
        );
    }

    public static void setWarnBloodPressure(WarnBloodPressureEntity warnBloodPressureEntity, ResultCallback<Boolean> callBack) {
        BleRequestProxy.submit("FIT829_WARN_BLOOD_PRESSURE", callBack, warnBloodPressureEntity);
    }

    public static void setHrWarning( HrWarningSetEntity entity, ResultCallback<Boolean> callBack,
                                    GpsStatusListener listener) {
        EZLog.d("BluetoothLERequestProxy  userSetHRWarning  : " + entity);
        BleRequestProxy.submitWithListener("userSetHRWarning", callBack, listener, entity);
    }
}
