// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Which apps the band reminds of (passed through by the app).
package com.veepoo.protocol.model.datas;

public class SocialMsgData {
}
