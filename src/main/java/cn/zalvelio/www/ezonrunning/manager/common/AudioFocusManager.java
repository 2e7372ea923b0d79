/*
 * Wraps the system AudioManager in one shared instance that asks for transient music-stream focus,
 * with ducking allowed, and passes focus changes to one registered listener. Callers call
 * requestFocus before playback and abandonFocus after it. The same object is passed as the change
 * listener in both calls, so the system matches the abandon to the earlier request. On a permanent
 * loss it gives up focus itself before it tells the listener.
 */
package cn.zalvelio.www.ezonrunning.manager.common;

import android.content.Context;
import android.media.AudioManager;

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    /**
     * getInstance creates it lazily under the class lock. The AudioManager comes from the
     * application context, so the instance outlives any one screen.
     */
    private static AudioFocusManager instance;
    /**
     * Only one listener is held, and a later setListener replaces the earlier one.
     */
    private AudioFocusListener listener;

    private AudioFocusManager() {
        audioManager = (AudioManager) AbsRunningApplication.getApplication().getBaseContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusManager getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager();
        }
        return instance;
    }

    public void setListener(AudioFocusListener listener) {
        this.listener = listener;
    }

    /**
     * 放弃焦点
     *
     * @return 放弃焦点是否成功
     */
    public boolean abandonFocus() {
        int result = audioManager.abandonAudioFocus(this);
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
    }

    /**
     * 获得焦点
     *
     * @return 获得焦点是否成功
     */
    public boolean requestFocus() {

        // The return value only says whether the request was granted right away. Later gains and
        // losses arrive through onAudioFocusChange.
        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                // Request transient focus, others may duck.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a full AUDIOFOCUS_GAIN or a permanent AUDIOFOCUS_LOSS reaches the listener. Every
        // other change code is ignored.
        switch (focusChange) {
            // Another app may play over us at lower volume here, so nothing is done and playback
            // goes on.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (listener != null) {
                    listener.onFocusGained();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Focus is released first, so the system has dropped this request before the
                // listener reacts.
                abandonFocus();
                if (listener != null) {
                    listener.onFocusLost();
                }
                break;
        }
    }
}
