// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Names of the band commands.
package watch.sdk.core.constant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class CommandKeys {
    /** The command keys whose replies CommandCache hands to the listener set for them. */
    private static final Set<String> COMMON_KEYS = new HashSet<>(Arrays.asList(
            "take_photo_oprate", "change_watch_language_oprate", "heart_waring_oprate",
            "night_turn_opeate", "person_info_oprate", "pwd_comfirm_oprate", "screen_ligth_oprate",
            "screen_ligth_time_oprate", "screen_style_oprate", "device_msg_oprate",
            "read_current_sport_sportmodel_oprate", "read_current_sport_oprate",
            "women_mense_setting_oprate", "bp_model_setting_oprate", "read_battery_oprate",
            "check_wear_oprate", "custom_setting_oprate", "find_watch_by_phon_oprate",
            "count_down_oprate", "long_seat_oprate", "sos_oprate"));

    private CommandKeys() {
    }

    public static boolean isCommonKey(String key) {
        return COMMON_KEYS.contains(key);
    }
}
