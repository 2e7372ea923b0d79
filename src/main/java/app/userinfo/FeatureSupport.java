/*
 * Answers which features the connected band supports by reading one boolean preference key per
 * feature from the store given to the constructor. Each getter reads the store again on every
 * call, so a flag written to the store shows at the next call without any caching here. The
 * getters only read. The flags must be written elsewhere under exactly these key strings.
 */
package app.userinfo;

import android.content.Context;

import watch.sdk.core.store.PreferenceStore;

/**
 * The functions the connected band has told it supports, kept in the SDK preferences under one
 * flag each. A band that never told is taken to support none of them.
 */
public class FeatureSupport {
    /**
     * Shared store. This class never writes to it.
     */
    private final PreferenceStore preferences;
    private final Context context;

    public FeatureSupport(PreferenceStore preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    public boolean canWorkOffline() {
        // The key must match the one under which the band's answer was saved. A misspelt key reads
        // a different flag.
        return preferences.getBoolean("can_work_offline");
    }

    public boolean isReturnAllSpo2hData() {
        return preferences.getBoolean("return_all_spo2h_data");
    }

    public boolean isReturnHrvData() {
        return preferences.getBoolean("return_hrv_data");
    }

    public boolean isSupportBpModel() {
        return preferences.getBoolean("support_bp_model");
    }

    public boolean isSupportCamera() {
        return preferences.getBoolean("support_camera");
    }

    public boolean isSupportCountDown() {
        return preferences.getBoolean("support_count_down");
    }

    public boolean isSupportFindWatch() {
        return preferences.getBoolean("support_find_watch");
    }

    public boolean isSupportHeartWarning() {
        return preferences.getBoolean("support_heart_warning");
    }

    public boolean isSupportLongSeat() {
        return preferences.getBoolean("support_long_seat");
    }

    public boolean isSupportMultiAlarm() {
        return preferences.getBoolean("support_multi_alarm");
    }

    public boolean isSupportNightTurn() {
        return preferences.getBoolean("support_night_turn");
    }

    public boolean isSupportScreenLight() {
        return preferences.getBoolean("support_screen_light");
    }

    /**
     * A separate flag from support_screen_light. Support for the light does not imply support for
     * its timeout, or the reverse.
     */
    public boolean isSupportScreenLightTime() {
        return preferences.getBoolean("support_screen_light_time");
    }

    public boolean isSupportScreenStyle() {
        return preferences.getBoolean("support_screen_style");
    }

    public boolean isSupportSportModel() {
        return preferences.getBoolean("support_sport_model");
    }

    public boolean isSupportWearCheck() {
        return preferences.getBoolean("support_wear_check");
    }

    public boolean isSupportWomen() {
        return preferences.getBoolean("support_women");
    }
}
