// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts), which no registry serves. No speech
// engine runs here: it speaks nothing and reports each text as spoken.
// Why a call of the engine failed.
package com.baidu.tts.client;

public class TtsError {
    private final String detailMessage;

    public TtsError(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
