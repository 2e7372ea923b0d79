// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
package com.veepoo.protocol.model.enums;

public enum EBPStatus {
    SETTING_PRIVATE_SUCCESS,
    SETTING_NORMAL_SUCCESS
}
