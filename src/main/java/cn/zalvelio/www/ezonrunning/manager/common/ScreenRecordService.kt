/*
 * Runs as a foreground service that turns a screen-capture grant into an MP4 file. The launch or
 * bind intent goes to prepare, which builds the projection, a MediaRecorder writing to the given
 * path, and a virtual display that mirrors the screen into the recorder's surface;
 * virtualDisplayReady marks that this succeeded. Messages from the activity are handled on the
 * looper of a private handler thread. stopRecording releases everything and replies, so each new
 * recording needs another prepare with fresh grant data.
 */
package cn.zalvelio.www.ezonrunning.manager.common

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import com.cyrorio.lib.base.utils.EZLog

/**
 * <pre>
 *     desc   : 录屏服务: records the screen, through the capture permission the activity obtained
 *              ("code"/"data"), into "recordFilePath". Talks to the activity by Messenger (see
 *              ServiceMessageHandler): it answers what 0 with arg1 0 (ready) or 1 (not ready),
 *              starts on what 1, and on what 2 stops and sends what 1 back once the file is done.
 * </pre>
 */
class ScreenRecordService : Service() {

    /** The activity's messenger, set by the first message it sends. */
    var messenger: Messenger? = null

    /** True once the projection, the recorder and the virtual display are all set up. */
    var virtualDisplayReady = false
        private set

    private var mediaProjection: MediaProjection? = null
    private var mediaRecorder: MediaRecorder? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * True from a successful start until stop; it keeps start and stop from running twice.
     */
    private var recording = false

    /**
     * Started in onCreate before the messenger is built, because the message handler needs this
     * thread's looper; onDestroy quits it.
     */
    private val handlerThread = HandlerThread("screen_record")
    private lateinit var serviceMessenger: Messenger

    override fun onCreate() {
        super.onCreate()
        handlerThread.start()
        serviceMessenger = Messenger(ServiceMessageHandler(this, handlerThread.looper))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The service enters the foreground before prepare runs, so on Android 10 and later the
        // projection is requested while the service holds the media-projection foreground type.
        startInForeground()
        intent?.let { prepare(it) }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        // The bind intent carries the same extras, in case it arrives before the start command.
        prepare(intent)
        return serviceMessenger.binder
    }

    private fun startInForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        val notification = builder.setSmallIcon(applicationInfo.icon).build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    @Synchronized
    private fun prepare(intent: Intent) {
        // Both onStartCommand and onBind can deliver the grant; this check together with
        // @Synchronized makes the later call return at once.
        if (virtualDisplayReady) return
        val resultCode = intent.getIntExtra("code", Activity.RESULT_CANCELED)
        val data: Intent? = intent.getParcelableExtra("data")
        val recordFilePath = intent.getStringExtra("recordFilePath")
        // Without grant data or an output path nothing is built and the service stays not ready; a
        // missing code defaults to RESULT_CANCELED.
        if (data == null || recordFilePath.isNullOrEmpty()) return
        try {
            val projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val projection = projectionManager.getMediaProjection(resultCode, data) ?: return
            // Stored before anything that can throw, so the release in the catch also stops the
            // projection.
            mediaProjection = projection
            val metrics = resources.displayMetrics
            // Encoders want even sizes.
            val width = metrics.widthPixels / 2 * 2
            // Halving and then doubling with integers drops an odd pixel: 1081 becomes 1080, while
            // 2400 stays 2400.
            val height = metrics.heightPixels / 2 * 2
            val recorder = MediaRecorder().apply {
                // Assigned inside apply, before any setter can throw, so after a failed setup
                // release can still free this recorder.
                mediaRecorder = this
                // MediaRecorder needs this order: source, then output format, then encoder, size,
                // rate, bit rate and file, and finally prepare. The surface exists only after
                // prepare.
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setVideoSize(width, height)
                setVideoFrameRate(30)
                // Five bits per pixel each second: 1080 × 2400 gives 12,960,000 bit/s.
                setVideoEncodingBitRate(5 * width * height)
                setOutputFile(recordFilePath)
                prepare()
            }
            virtualDisplay = projection.createVirtualDisplay(
                "screen_record", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.surface, null, null
            )
            mediaProjection = projection
            mediaRecorder = recorder
            virtualDisplayReady = true
        } catch (e: Exception) {
            EZLog.d("ScreenRecordService prepare failed: $e")
            release()
        }
    }

    fun startRecording() {
        if (!virtualDisplayReady || recording) return
        try {
            mediaRecorder?.start()
            // Set only after start returns; if start throws, recording stays false and a later
            // call may try again.
            recording = true
        } catch (e: Exception) {
            EZLog.d("ScreenRecordService start failed: $e")
        }
    }

    fun stopRecording() {
        if (recording) {
            recording = false
            try {
                mediaRecorder?.stop()
            } catch (e: Exception) {
                EZLog.d("ScreenRecordService stop failed: $e")
            }
        }
        // Runs even when nothing was recording, so stop also tears down a session that was
        // prepared but never started.
        release()
        // Tells the activity the recording is over and the file is written.
        messenger?.let {
            val reply = Message()
            reply.what = 1
            it.send(reply)
        }
    }

    private fun release() {
        // The display that feeds the recorder's surface is released first, then the recorder, then
        // the projection. Each reference is cleared, so a repeated call does nothing more.
        virtualDisplay?.release()
        virtualDisplay = null
        mediaRecorder?.release()
        mediaRecorder = null
        mediaProjection?.stop()
        mediaProjection = null
        virtualDisplayReady = false
    }

    override fun onDestroy() {
        release()
        // quitSafely lets messages that are already due be handled before the thread ends.
        handlerThread.quitSafely()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        super.onDestroy()
    }

    private companion object {
        const val CHANNEL_ID = "screen_record"
        /**
         * Notification id for startForeground, which must not be 0.
         */
        const val NOTIFICATION_ID = 0x5352
    }
}
