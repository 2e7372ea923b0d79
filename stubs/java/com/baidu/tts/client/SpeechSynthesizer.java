// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts), which no registry serves. No speech
// engine runs here: it speaks nothing and reports each text as spoken.
// The engine. It needs a context and a listener; speak() reports start, progress and finish of
// the text on the main thread without making a sound.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "spd_volume";
    public static final String PARAM_SPEED = "spd_speed";
    public static final String PARAM_PITCH = "spd_pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";

    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private boolean initialized;
    private int nextUtterance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        return 0;
    }

    /** The keys are not checked against any server; a missing context or app id fails. */
    public AuthInfo auth(TtsMode mode) {
        if (context == null || appId == null) {
            return new AuthInfo(new TtsError("context and app id must be set before auth"));
        }
        return new AuthInfo(null);
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        if (context == null) {
            return -1;
        }
        initialized = true;
        return 0;
    }

    public int speak(String text) {
        if (!initialized) {
            return -1;
        }
        final SpeechSynthesizerListener target = listener;
        final String id = String.valueOf(nextUtterance++);
        if (target != null) {
            handler.post(() -> {
                target.onSynthesizeStart(id);
                target.onSynthesizeFinish(id);
                target.onSpeechStart(id);
                target.onSpeechProgressChanged(id, text == null ? 0 : text.length());
                target.onSpeechFinish(id);
            });
        }
        return 0;
    }

    public int stop() {
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void release() {
        stop();
        initialized = false;
        listener = null;
        synchronized (SpeechSynthesizer.class) {
            instance = null;
        }
    }
}
