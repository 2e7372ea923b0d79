// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts), which no registry serves. No speech
// engine runs here: it speaks nothing and reports each text as spoken.
// Online, offline or mixed synthesis.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    OFFLINE,
    MIX
}
