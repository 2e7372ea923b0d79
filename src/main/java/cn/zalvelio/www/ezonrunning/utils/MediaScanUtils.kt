/*
 * Asks the system media scanner to index a file. The static scanFile only sends an
 * ACTION_MEDIA_SCANNER_SCAN_FILE broadcast. The instance version also opens a
 * MediaScannerConnection with a MediaScanClient. An instance holds at most one connection, and
 * release must be called to disconnect it.
 */
package cn.zalvelio.www.ezonrunning.utils

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

/**
 * 媒体文件扫描，库建刷新
 */
class MediaScanUtils(private val context: Context) {
    private var mediaScanConn: MediaScannerConnection? = null
    fun release() {
        mediaScanConn?.disconnect()
        mediaScanConn = null
    }

    fun scanFile(path: String) {
        var intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.fromFile(File(path))
        intent.setData(uri)
        context.sendBroadcast(intent)
        // Disconnects any earlier connection first, so repeated scans never leave a previous one
        // open.
        release()
        mediaScanConn = MediaScannerConnection(context, MediaScanClient(this, path))
        mediaScanConn?.connect()
    }

    /**
     * @param filePath save file path
     */
    companion object {
        /**
         * Returns null before the first scanFile and after release.
         */
        fun connectionOf(scanUtils: MediaScanUtils): MediaScannerConnection? = scanUtils.mediaScanConn

        fun scanFile(ctx: Context, filePath: String) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(File(filePath))
            intent.setData(uri)
            ctx.sendBroadcast(intent)
        }

    }

}
