/*
 * Plays a bundled tone at full volume and vibrates until ringing ends. onCreate prepares the
 * player, starts vibration and registers RingStopReceiver. Each start resets ringCount and plays
 * on a RingThread, and RingCompletionListener replays the tone until the count runs out.
 * stopRinging, reached from that listener or from the stop broadcast, releases the player and
 * stops the service. onDestroy then cancels vibration, unregisters the receiver and stops
 * FindPhoneService.
 */
package cn.zalvelio.www.ezonrunning.devices.findPhone;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.annotation.Nullable;

public class RingService extends Service {
    MediaPlayer mediaPlayer;
    /**
     * Replays so far. RingCompletionListener reads and increments it, and both onStartCommand and
     * stopRinging reset it.
     */
    int ringCount = 0;
    private Vibrator vibrator;


    public void registerStopReceiver() {
        // Must stay equal to the action FindPhoneController.cancelNotification sends, since that
        // broadcast is how confirming the dialog stops the ringing.
        String string = "com.zalvelio.sportwatch.ble.ACTION_FIND_PHONE_STOP";
        IntentFilter intentFilter = new IntentFilter(string);
        this.registerReceiver(stopReceiver, intentFilter);

    }

    /**
     * Created with the instance, so it exists before onCreate registers it.
     */
    private BroadcastReceiver stopReceiver = new RingStopReceiver(this);

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.setupMediaPlayer();
        startVibration();
        this.registerStopReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        vibrator.cancel();
        this.unregisterReceiver(stopReceiver);
        this.stopService(new Intent(this, FindPhoneService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeat start, such as FindPhoneService starting again, restarts the count. onCreate
        // does not run again, so the same player is reused.
        this.ringCount = 0;
        this.startRingThread();
        return super.onStartCommand(intent, flags, startId);
    }

    private void setupMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = this.getAssets().openFd("findphone.mp3");
            MediaPlayer mediaPlayer = this.mediaPlayer;
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            this.mediaPlayer.setOnCompletionListener(new RingCompletionListener(this));
            // Leaves the player prepared so RingThread can call start directly.
            this.mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Raises the music stream to its maximum volume
    final void setVolumeToMax() {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(3, audioManager.getStreamMaxVolume(3), 0);
    }

    final void startRingThread() {
        new RingThread(this).start();
    }

    final void stopRinging() {
        this.ringCount = 0;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            // Both the completion listener and the stop broadcast can reach this method; nulling
            // the player makes a second call skip the release.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.stopSelf();
    }

    // Vibrates with a repeating pattern until cancelled in onDestroy
    private void startVibration() {
        this.vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = new long[]{100L, 400L, 100L, 400L};
        // Repeat index 2 restarts from the third entry, so after the first pass the pattern loops
        // 100 ms off, 400 ms on.
        this.vibrator.vibrate(pattern, 2);
    }
}
