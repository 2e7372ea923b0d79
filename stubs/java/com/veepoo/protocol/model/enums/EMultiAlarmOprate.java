// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
package com.veepoo.protocol.model.enums;

public enum EMultiAlarmOprate {
    SETTING_FAIL,
    READ_FAIL,
    ALARM_FULL
}
