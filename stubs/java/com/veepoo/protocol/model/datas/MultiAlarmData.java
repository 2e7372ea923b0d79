// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Outcome of an alarm operation with the alarms it concerns.
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.EMultiAlarmOprate;
import java.util.List;

public class MultiAlarmData {
    private final EMultiAlarmOprate status;
    private final List<?> alarms;

    public MultiAlarmData(EMultiAlarmOprate status, List<?> alarms) {
        this.status = status;
        this.alarms = alarms;
    }
}
