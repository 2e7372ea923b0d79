/*
 * Keeps a MediaPlayer playing the silent.mp3 asset at zero volume. onCreate prepares it
 * asynchronously. Each onStartCommand runs in a global coroutine, releasing the current player and
 * preparing a new one. onDestroy releases the player.
 */
package cn.zalvelio.www.ezonrunning.manager.daemon

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import cn.zalvelio.www.ezonrunning.app.launchInGlobal

class PlayerMusicService : Service() {

    companion object PlayerMusicCompanion {

        private const val TAG = "PlayerMusicService"
    }


    private var mediaPlayer: MediaPlayer? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * 准备播放无声音乐
     *
     */
    private fun prepareSilentAudio() {
        // Any failure, such as a missing asset, is only printed, which leaves mediaPlayer
        // unprepared or null.
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            val afd = assets.openFd("silent.mp3")
            //设置指定的流媒体地址
            mediaPlayer?.apply {
                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                isLooping = false //不循环播放
                // Both channels are set to 0, so playback is inaudible.
                setVolume(0f, 0f)
                setOnPreparedListener(MusicPreparedListener)
                // The asset descriptor is handed to the completion listener together with the
                // service.
                setOnCompletionListener(MusicCompletionListener(this@PlayerMusicService, afd))
                prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        prepareSilentAudio()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        launchInGlobal {
            restartPlayback()
        }
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    private fun restartPlayback() {
        // releasePlayer leaves mediaPlayer null, so startPlayback here always takes the
        // prepareSilentAudio branch instead of calling start.
        releasePlayer()
        startPlayback()
    }

    private fun startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer?.start()
        } else {
            prepareSilentAudio()
        }
    }

    /** 释放媒体播放器  */
    private fun releasePlayer() {
        // Detached before stop and release so the completion listener no longer belongs to the
        // player being discarded.
        mediaPlayer?.setOnCompletionListener(null)
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

}
