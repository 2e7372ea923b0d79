/*
 * Media scanner callback client: once the scanner connects, it scans filePath through the
 * connection looked up for scanUtils, and it releases scanUtils when the scan completes.
 */
package cn.zalvelio.www.ezonrunning.utils

import android.media.MediaScannerConnection
import android.net.Uri
import com.cyrorio.lib.base.utils.EZLog

class MediaScanClient(private val scanUtils: MediaScanUtils, private val filePath: String) : MediaScannerConnection.MediaScannerConnectionClient {
    override fun onMediaScannerConnected() {
        EZLog.d("TakePhotoActivity", "onMediaScannerConnected ")
        try {
            // Paths ending in jpg or jpeg are scanned as image/jpg and all others as image/png;
            // any exception is only printed.
            MediaScanUtils.connectionOf(scanUtils)?.scanFile(filePath, "image/${if (filePath.endsWith("jpg") || filePath.endsWith("jpeg")) "jpg" else "png"}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScanCompleted(path: String, uri: Uri) {
        EZLog.d("TakePhotoActivity", "onScanCompleted path:" + path)
        scanUtils.release()
    }
}
