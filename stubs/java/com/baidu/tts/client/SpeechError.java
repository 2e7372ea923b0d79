// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts), which no registry serves. No speech
// engine runs here: it speaks nothing and reports each text as spoken.
// An error reported while synthesizing or playing.
package com.baidu.tts.client;

public class SpeechError {
    public String description;
}
