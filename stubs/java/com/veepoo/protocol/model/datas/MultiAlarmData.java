// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Outcome of an alarm operation with the alarms it concerns.
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.EMultiAlarmOprate;
import java.util.List;

import watch.sdk.core.model.setting.AlarmEntry;

public class MultiAlarmData {
    private final EMultiAlarmOprate status;
    private final List<AlarmEntry> alarms;

    public MultiAlarmData(EMultiAlarmOprate status, List<AlarmEntry> alarms) {
        this.status = status;
        this.alarms = alarms;
    }

    /** The alarms of the band. */
    public List<AlarmEntry> a() {
        return alarms;
    }

    /** What the band did. */
    public EMultiAlarmOprate b() {
        return status;
    }

    @Override
    public String toString() {
        return "MultiAlarmData{" + status + ", " + alarms + "}";
    }
}
