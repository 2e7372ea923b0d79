// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts), which no registry serves. No speech
// engine runs here: it speaks nothing and reports each text as spoken.
// Progress of synthesizing and playing one text (the String is the utterance id).
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audio, int progress, int engineType);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
