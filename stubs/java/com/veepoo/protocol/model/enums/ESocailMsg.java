// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
package com.veepoo.protocol.model.enums;

public enum ESocailMsg {
    PHONE,
    SMS,
    WECHAT,
    QQ,
    LINE,
    WHATS,
    SKYPE,
    TWITTER,
    FACEBOOK,
    INSTAGRAM,
    OTHER
}
