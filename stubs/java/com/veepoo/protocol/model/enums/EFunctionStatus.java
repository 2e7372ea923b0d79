// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
package com.veepoo.protocol.model.enums;

public enum EFunctionStatus {
    SUPPORT,
    UNSUPPORT,
    SUPPORT_OPEN,
    SUPPORT_CLOSE
}
