// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// The listeners WatchManager set for the band commands, by command key.
package watch.sdk.core;

import java.util.HashMap;
import java.util.Map;
import watch.sdk.core.event.callback.Listener;
import watch.sdk.core.listener.data.BatterySetting;
import watch.sdk.core.listener.data.BloodPressureSetting;
import watch.sdk.core.listener.data.CameraModeSetting;
import watch.sdk.core.listener.data.CountDownSetting;
import watch.sdk.core.listener.data.CustomSettingData;
import watch.sdk.core.listener.data.FindPhoneSetting;
import watch.sdk.core.listener.data.FindWatchSetting;
import watch.sdk.core.listener.data.FunctionListener;
import watch.sdk.core.listener.data.HeartRateWarningSetting;
import watch.sdk.core.listener.data.LanguageSetting;
import watch.sdk.core.listener.data.LongSeatSetting;
import watch.sdk.core.listener.data.NightTurnSetting;
import watch.sdk.core.listener.data.PersonInfoSetting;
import watch.sdk.core.listener.data.PwdConfirmData;
import watch.sdk.core.listener.data.PwdStatusData;
import watch.sdk.core.listener.data.ScreenLightSetting;
import watch.sdk.core.listener.data.ScreenLightTimeSetting;
import watch.sdk.core.listener.data.ScreenStyleSetting;
import watch.sdk.core.listener.data.SportReadRequest;
import watch.sdk.core.listener.data.WearDetectSetting;
import watch.sdk.core.listener.data.WomenMenseSetting;

final class CommandCache {
    /** The listener of each command key; a new one replaces the last. */
    private final Map<String, Listener> listeners = new HashMap<>();
    private FunctionListener functionListener;
    private FindPhoneSetting findPhoneListener;
    private PwdDataListener pwdDataListener;

    /** Hands one reply frame of a command to its parser, with the listener set for that command. */
    void dispatch(String key, byte[] value, BaseParser parser) {
        Listener listener;
        synchronized (listeners) {
            listener = listeners.get(key);
        }
        parser.parse(value, listener);
    }

    private void put(String key, Listener listener) {
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    void setCameraListener(CameraModeSetting listener) {
        put("take_photo_oprate", listener);
    }

    void setHeartWarningListener(HeartRateWarningSetting listener) {
        put("heart_waring_oprate", listener);
    }

    void setLanguageListener(LanguageSetting listener) {
        put("change_watch_language_oprate", listener);
    }

    void setNightTurnListener(NightTurnSetting listener) {
        put("night_turn_opeate", listener);
    }

    void setPersonInfoListener(PersonInfoSetting listener) {
        put("person_info_oprate", listener);
    }

    void setPwdConfirmListener(PwdConfirmData listener) {
        put("pwd_comfirm_oprate", listener);
    }

    void setSocialMsgListener(PwdStatusData listener) {
        put("device_msg_oprate", listener);
    }

    void setCustomSettingListener(CustomSettingData listener) {
        put("custom_setting_oprate", listener);
    }

    void setScreenLightListener(ScreenLightSetting listener) {
        put("screen_ligth_oprate", listener);
    }

    void setScreenLightTimeListener(ScreenLightTimeSetting listener) {
        put("screen_ligth_time_oprate", listener);
    }

    void setScreenStyleListener(ScreenStyleSetting listener) {
        put("screen_style_oprate", listener);
    }

    void setWomenListener(WomenMenseSetting listener) {
        put("women_mense_setting_oprate", listener);
    }

    void setBpModelListener(BloodPressureSetting listener) {
        put("bp_model_setting_oprate", listener);
    }

    void setBatteryListener(BatterySetting listener) {
        put("read_battery_oprate", listener);
    }

    void setWearListener(WearDetectSetting listener) {
        put("check_wear_oprate", listener);
    }

    void setFindWatchListener(FindWatchSetting listener) {
        put("find_watch_by_phon_oprate", listener);
    }

    void setCountDownListener(CountDownSetting listener) {
        put("count_down_oprate", listener);
    }

    void setLongSeatListener(LongSeatSetting listener) {
        put("long_seat_oprate", listener);
    }

    void setSportListener(SportReadRequest listener) {
        put("read_current_sport_oprate", listener);
        put("read_current_sport_sportmodel_oprate", listener);
    }

    void setFunctionListener(FunctionListener listener) {
        functionListener = listener;
    }

    void setFindPhoneListener(FindPhoneSetting listener) {
        findPhoneListener = listener;
    }

    void setPwdDataListener(PwdDataListener listener) {
        pwdDataListener = listener;
    }
}
