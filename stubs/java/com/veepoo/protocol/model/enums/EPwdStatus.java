// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
package com.veepoo.protocol.model.enums;

public enum EPwdStatus {
    CHECK_AND_TIME_SUCCESS,
    CHECK_SUCCESS,
    SETTING_SUCCESS
}
