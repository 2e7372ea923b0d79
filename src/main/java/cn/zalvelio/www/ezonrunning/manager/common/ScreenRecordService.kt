package cn.zalvelio.www.ezonrunning.manager.common

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.core.app.NotificationCompat

/**
 * Records the screen into the file named by the "recordFilePath" extra, from the capture grant
 * ("code" and "data" extras) the activity obtained. The activity talks to it through a Messenger
 * (see ServiceMessageHandler): the first message carries its replyTo and is answered with arg1 0
 * when the capture display is ready (1 when not), what 1 starts recording, what 2 stops it; when
 * the file is finished the service sends what 1 back.
 */
class ScreenRecordService : Service() {

    var messenger: Messenger? = null
    var virtualDisplayReady = false
    private var projection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var recorder: MediaRecorder? = null
    private var recording = false

    override fun onCreate() {
        super.onCreate()
        // A service started with startForegroundService must enter the foreground at once.
        val channelId = "screen_record"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW))
        }
        startForeground(NOTIFY_ID, NotificationCompat.Builder(this, channelId)
            .setSmallIcon(applicationInfo.icon)
            .setOngoing(true)
            .build())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && projection == null) {
            prepare(intent)
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        if (projection == null) {
            prepare(intent)
        }
        return Messenger(ServiceMessageHandler(this, Looper.getMainLooper())).binder
    }

    private fun prepare(intent: Intent) {
        val code = intent.getIntExtra("code", Activity.RESULT_CANCELED)
        val data: Intent? = intent.getParcelableExtra("data")
        val path = intent.getStringExtra("recordFilePath")
        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
        if (data == null || path == null || manager == null) return
        projection = manager.getMediaProjection(code, data) ?: return
        val metrics = resources.displayMetrics
        // The frame size must be even for the encoder.
        val width = metrics.widthPixels / 2 * 2
        val height = metrics.heightPixels / 2 * 2
        try {
            recorder = MediaRecorder().apply {
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(path)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setVideoSize(width, height)
                setVideoFrameRate(30)
                setVideoEncodingBitRate(5 * width * height)
                prepare()
            }
            virtualDisplay = projection!!.createVirtualDisplay("screen_record", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder!!.surface, null, null)
            virtualDisplayReady = virtualDisplay != null
        } catch (e: Exception) {
            e.printStackTrace()
            virtualDisplayReady = false
        }
    }

    fun startRecording() {
        if (virtualDisplayReady && !recording) {
            recorder?.start()
            recording = true
        }
    }

    fun stopRecording() {
        if (recording) {
            recording = false
            try {
                recorder?.stop()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
        release()
        // Tells the activity that the file is complete.
        messenger?.send(Message.obtain().apply { what = 1 })
    }

    private fun release() {
        virtualDisplay?.release()
        virtualDisplay = null
        recorder?.release()
        recorder = null
        projection?.stop()
        projection = null
        virtualDisplayReady = false
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    private companion object {
        const val NOTIFY_ID = 0x5c7
    }
}
