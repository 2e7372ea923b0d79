// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts), which no registry serves. No speech
// engine runs here: it speaks nothing and reports each text as spoken.
// Outcome of the engine's key check.
package com.baidu.tts.auth;

import com.baidu.tts.client.TtsError;

public class AuthInfo {
    private final TtsError ttsError;

    public AuthInfo(TtsError ttsError) {
        this.ttsError = ttsError;
    }

    public boolean isSuccess() {
        return ttsError == null;
    }

    public TtsError getTtsError() {
        return ttsError;
    }
}
