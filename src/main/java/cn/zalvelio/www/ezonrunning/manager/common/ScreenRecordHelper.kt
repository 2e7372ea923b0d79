/*
 * Asks the system for screen capture permission on behalf of an Activity, and rewrites finished
 * recordings into a fresh MP4 container. requestScreenCapture starts the capture intent with a
 * fixed request code, and isScreenCaptureResult lets the Activity recognize that result in
 * onActivityResult. mux works only on files and never touches the Activity.
 */
package cn.zalvelio.www.ezonrunning.manager.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.widget.Toast
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.ToastHelper
import java.io.File
import java.nio.ByteBuffer

/**
 *<pre>
 *     desc   : 屏幕录制帮助类
 *</pre>
 */
class ScreenRecordHelper constructor(
    private var activity: Activity?
){

    /**
     * After this call, requestScreenCapture returns without doing anything.
     */
    fun detachActivity(){
        activity = null
    }

    /**
     * Shared by startActivityForResult and isScreenCaptureResult so the two agree.
     */
    private val requestCode = 777
    private var mediaProjectionManager: MediaProjectionManager? = null
    fun isScreenCaptureResult(requestCode:Int,resultCode:Int,data:Intent?):Boolean{
        // Below Lollipop no capture intent is ever sent, so no result can match.
        return if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            false
        }else{
            this.requestCode==requestCode && null!=data
        }
    }
    /**
     * 屏幕截图
     * */
    fun requestScreenCapture(){
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            return
        }
        if (null==activity){
            return
        }
        EZLog.d("ScreenRecordHelper ready")
        mediaProjectionManager = activity?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
        mediaProjectionManager?.let {
            val intent = it.createScreenCaptureIntent()
            // The intent is started only when some activity can handle it; otherwise a short toast
            // is shown.
            if (activity?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!=null){
                activity?.startActivityForResult(intent,requestCode)
            }else{
                ToastHelper.makeText(activity, LibAppHelper.getString(R.string.com_gen_text367), Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Writes the newest finished recording in [dir] (an .mp4 not already a "_mux" file) out as
     * "<name>_mux.mp4" beside it, copying its tracks into a fresh container. False while there is no
     * recording that can be read yet, so callers may retry; true once the "_mux" file exists.
     */
    fun mux(dir: String): Boolean {
        // Picks the most recently modified .mp4 that is not itself a _mux output; a failed listing
        // or no match gives false.
        val source = File(dir).listFiles { file ->
            file.isFile && file.name.endsWith(".mp4") && !file.name.endsWith("_mux.mp4")
        }?.maxByOrNull { it.lastModified() } ?: return false
        val target = File(source.parentFile, "${source.nameWithoutExtension}_mux.mp4")
        // An existing output counts as done, so repeated calls do not redo the work.
        if (target.exists()) return true
        // Writing under a .tmp name and renaming at the end keeps a half-written file from passing
        // the exists check above.
        val temp = File(source.parentFile, "${source.nameWithoutExtension}_mux.tmp")
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        return try {
            extractor.setDataSource(source.absolutePath)
            if (extractor.trackCount == 0) return false
            muxer = MediaMuxer(temp.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            // Every track is selected so samples from all of them are read interleaved. The array
            // maps each extractor index to its muxer track, so trackMap[1] holds the muxer index
            // for source track 1.
            val trackMap = IntArray(extractor.trackCount) { index ->
                extractor.selectTrack(index)
                muxer.addTrack(extractor.getTrackFormat(index))
            }
            muxer.start()
            val buffer = ByteBuffer.allocate(1024 * 1024)
            val info = MediaCodec.BufferInfo()
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                // The offset is 0 because each sample is read to the start of the single reused
                // buffer.
                info.set(0, size, extractor.sampleTime, extractor.sampleFlags)
                muxer.writeSampleData(trackMap[extractor.sampleTrackIndex], buffer, info)
                extractor.advance()
            }
            muxer.stop()
            // The result of the rename becomes the return value of mux.
            temp.renameTo(target)
        } catch (e: Exception) {
            EZLog.d("ScreenRecordHelper mux failed: $e")
            temp.delete()
            false
        } finally {
            extractor.release()
            // Release errors are caught here so they cannot replace the result from try or catch.
            try {
                muxer?.release()
            } catch (e: Exception) {
            }
        }
    }
}
