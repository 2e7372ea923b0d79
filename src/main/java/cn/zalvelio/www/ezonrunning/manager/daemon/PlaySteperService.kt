/*
 * Plays steper.mp3 once per beat at the stored step rate. preparePlayer readies the player and a
 * StepPreparedListener, whose coroutine posts one handler message per beat, and
 * StepHandlerCallback starts the player on each message. running, job, handler and mediaPlayer are
 * shared with those classes, and release undoes them all.
 */
package cn.zalvelio.www.ezonrunning.manager.daemon

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Job

//按设定的步频循环播放节拍音
class PlaySteperService : Service() {
    internal var mediaPlayer: MediaPlayer? = null
    internal var running: Boolean = false
    internal var job: Job? = null
    private var handlerThread: HandlerThread? = null
    internal var handler: Handler? = null
    /**
     * Kept open so the descriptor passed to setDataSource stays valid until release closes it.
     */
    private var beatStream: FileInputStream? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        try {
            //创建HandlerThread
            handlerThread = PlaySteperThread(this, "PlaySteperService:HandlerThread")
            //开线程
            handlerThread?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        EZLog.d("PlaySteperService onDestroy......................")
        super.onDestroy()
        release()
    }

    internal fun preparePlayer() {
        mediaPlayer = MediaPlayer()
        this@PlaySteperService.running = true
        val dir = File(ConstantValue.DIR_AUDIO_CACHES + File.separator + "steper.mp3")
        val fis: FileInputStream = dir.inputStream()
        // Closes any stream left by an earlier call before the new one replaces it.
        beatStream?.close()
        beatStream = fis
        val fd = fis.fd
        //每拍的间隔（毫秒）
        val delay = (60 * 1000 / SPUtils.readSP("SPEAK_TRANING_MODE_STEP", 180)).toLong()
        mediaPlayer?.apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setDataSource(fd)
            // No looping, so each start from the handler plays the clip once.
            isLooping = false
            setOnPreparedListener(StepPreparedListener(this@PlaySteperService, fd, delay))
            prepareAsync()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    private fun release() {
        // Cleared first so the beat coroutine stops at its next running check, even before
        // cancellation reaches it.
        running = false
        handler?.removeCallbacksAndMessages(null)
        handler = null
        job?.cancel()
        job = null
        handlerThread?.quit()
        handlerThread = null
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        beatStream?.close()
        beatStream = null
    }
}
