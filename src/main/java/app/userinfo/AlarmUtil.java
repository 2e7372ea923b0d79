package app.userinfo;

import java.util.List;

import watch.sdk.core.model.setting.AlarmEntry;

/**
 * Alarm slots of a band: ids run from 1 to MAX_ALARMS.
 */
public class AlarmUtil {
    public static final int MAX_ALARMS = 20;

    public static boolean isAlarmFull(List<AlarmEntry> alarms) {
        return getFreeAlarmId(alarms) > MAX_ALARMS;
    }

    /** The lowest id no stored alarm uses; MAX_ALARMS + 1 when every slot is taken. */
    public static int getFreeAlarmId(List<AlarmEntry> alarms) {
        int id = 1;
        while (id <= MAX_ALARMS && isUsed(alarms, id)) {
            id++;
        }
        return id;
    }

    private static boolean isUsed(List<AlarmEntry> alarms, int id) {
        for (AlarmEntry alarm : alarms) {
            if (alarm.getAlarmId() == id) {
                return true;
            }
        }
        return false;
    }
}
