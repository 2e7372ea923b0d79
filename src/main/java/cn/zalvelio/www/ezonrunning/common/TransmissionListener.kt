/*
 * Turns BLE file-transfer callbacks for an OtaHelper into overall progress on its dialog. The
 * total file count comes from onTaskStart and sizes each file's share. The other callbacks only
 * log.
 */
package cn.zalvelio.www.ezonrunning.common

import com.zalvelio.sportwatch.ble.util.FileTransmissionHelper
import com.cyrorio.lib.base.utils.EZLog

class TransmissionListener(private val owner: OtaHelper) : FileTransmissionHelper.FileTransmissionListener {
    /**
     * This stays 0 until onTaskStart arrives, and the rate below clamps it.
     */
    private var fileCount = 0

    override fun onTaskStart(fileCount: Int) {
        this.fileCount = fileCount
        EZLog.d("OTAHelper FileTransmissionListenerHelper onFileTransmissionTaskStart fileSize:$fileCount")
    }

    /**
     * 文件开始传输前的回调
     *
     * @param fileNumber file number in the task
     */
    override fun onFileStart(fileNumber: Int) {
        EZLog.d("OTAHelper FileTransmissionListenerHelper onFileTransmissionStart fileIndex:$fileNumber")
    }

    override fun onFileProgress(fileNumber: Int, progress: Int) {
        EZLog.d(
            "OTAHelper FileTransmissionListenerHelper onFileTransmissionProgress fileIndex:$fileNumber" +
                    ", singleFileProgress :" + progress
        )

        owner.progressDialog?.let {
            // 第一个文件占90%的进度，其余文件平分剩下的10%
            val rate = 10f / (fileCount - 1).coerceAtLeast(1)
            val totalProgress = if (fileNumber > 0) {
                90f + rate * (fileNumber - 1) + rate * progress / 100f
            } else {
                90f * progress / 100f
            }
            it.setProgress(totalProgress.toInt())

            // The uploading message is set only while the context is still alive.
            owner.contextRef.get()?.let { ins ->
                it.setMessage(ins.getString(R.string.status_uploading))
            }
        }
    }

    override fun onFileEnd(fileNumber: Int, result: Boolean) {
        EZLog.d("OTAHelper FileTransmissionListenerHelper onFileTransmissionEnd fileIndex:$fileNumber" +
                ", result :" + result
    )
    }

    override fun onTaskEnd(result: Boolean) {
         EZLog.d("OTAHelper FileTransmissionListenerHelper onFileTransmissionTaskEnd result :$result")
    }
}
