// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
package com.veepoo.protocol.model.enums;

public enum EAalarmStatus {
    UNKONW,
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL
}
