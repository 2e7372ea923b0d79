/*
 * Runs on the speech manager's background looper and starts the speech engine for any message it
 * gets. It skips the work while the shared initializing flag is set.
 */
package cn.zalvelio.www.ezonrunning.manager.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 语音消息等
 */
class SpeechHandler extends Handler {

    final SpeechManager speechManager;

    SpeechHandler(SpeechManager speechManager, Looper looper) {
        super(looper);
        this.speechManager = speechManager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (speechManager.initializing) {
            return;
        }
        speechManager.initializing = true;
        try {
            speechManager.initEngine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached even when initEngine throws, because the exception is caught above,
        // so a later message can try again.
        speechManager.initializing = false;
    }

}
