/*
 * A lazily created singleton around the system AudioManager, obtained from the application context
 * that BleConfig holds. Track keys are sent as a down-then-up pair of media key events, so the app
 * that currently takes media keys reacts as it would to a headset button. The volume methods move
 * STREAM_MUSIC by one step up or down, and nothing changes once the stream is already at its
 * limit.
 */
package com.zalvelio.sportwatch.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import cn.zalvelio.www.ble.BleConfig;

/**
 * Music keys pressed on the watch: play/pause, next and previous go to the player as media key
 * presses; volume steps the music stream and shows the system volume bar.
 */
public class AudioCtrlManager {

    private static AudioCtrlManager instance;

    private final AudioManager audioManager;

    private AudioCtrlManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances. BleConfig's
     * application must be set before the first call.
     */
    public static synchronized AudioCtrlManager getInstance() {
        if (instance == null) {
            instance = new AudioCtrlManager(BleConfig.getApplication());
        }
        return instance;
    }

    public void playPause() {
        pressKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public void playNext() {
        pressKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public void playPrevious() {
        pressKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public void volumeUp() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public void volumeDown() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    private void pressKey(int keyCode) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same timestamp and a repeat count of 0. A receiver sees a complete
        // press only after the matching ACTION_UP that follows.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
