/*
 * Downloads any missing resource files and then sends them to the watch over BLE. prepareDownloads
 * queues the files absent on disk, and downloadNext fetches the head of that queue with a
 * FileDownloadCallback or, once the queue is empty, calls sendFiles. sendFiles builds the path and
 * type lists, registers the TransmissionListener, which feeds progress into progressDialog, and
 * starts the transfer with an UploadCallback. The context is held weakly, so each use is skipped
 * once it has been collected.
 */
package cn.zalvelio.www.ezonrunning.common

import android.content.Context
import android.os.Environment
import cn.zalvelio.www.ble.ArrayListHolder
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DownloadableFile
import cn.zalvelio.www.ezonrunning.dialog.ProgressDialog
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.sportwatch.ble.util.FileTransmissionHelper
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import java.io.File
import java.lang.ref.WeakReference
import java.nio.charset.Charset

class OtaHelper(
    internal val contextRef: WeakReference<Context>,
    needSendFileList: List<DownloadableFile>
) {

    /**
     * This is the full set, including files already on disk, and the transfer always draws from
     * it; downloadList holds only the missing ones.
     */
    internal val sendFileList: List<DownloadableFile> = needSendFileList
    var progressDialog: ProgressDialog? = null
    var resultListener: ResultCallback? = null

    /**
     * Dropping resultListener here means no result is delivered to the old listener after
     * dismissal.
     */
    fun dismissDialog() {
        progressDialog?.run {
            dismiss()
        }
        progressDialog = null
        resultListener = null
    }


    /**
     * The dialog is created only while the context is alive. Clearing the queue first keeps
     * repeated calls from queuing the same file twice.
     */
    fun prepareDownloads() {
        contextRef.get()?.let {
            progressDialog = ProgressDialog(it)
        }
        downloadList.clear()
        downloadList.addAll(sendFileList.filter {
            !File(it.filePath).exists()
        })
        downloadNext()
    }

    /**
     * downloadNext always downloads index 0 and never removes it itself.
     */
    val downloadList: MutableList<DownloadableFile> = mutableListOf()

    /**
     * Every call resets and shows the dialog, so it also reappears before sending when nothing
     * needs downloading.
     */
    fun downloadNext() {
        progressDialog?.setStatusText(LibAppHelper.getString(R.string.send_res))
        progressDialog?.setMessage(LibAppHelper.getString(R.string.download_res))
        progressDialog?.setDetailText("")
        progressDialog?.show()
        if (downloadList.size > 0) {
            val downFile = downloadList[0]

            EzonHttpApi.downloadResource(
                AbsRunningApplication.application,
                downFile.downloadUrl,
                downFile.filePath,
                FileDownloadCallback(this)
            )
        } else {
            sendFiles()
        }
    }

    /**
     * Called from sendFiles just before the transfer. unregisterListener is not called here, so
     * the owner must call it.
     */
    private fun registerListener() {
        contextRef.get()?.let {
            FileTransmissionHelper.registerListener(it, transmissionListener)
        }
    }

    fun unregisterListener() {
        contextRef.get()?.let {
            FileTransmissionHelper.unregisterListener(it, transmissionListener)
        }
    }

    /**
     * A single instance keeps register and unregister paired on the same object.
     */
    private val transmissionListener = TransmissionListener(this)

    private fun sendFiles() {
        progressDialog?.setMessage(LibAppHelper.getString(R.string.send_res_too_device))
        // 传输
        val sendFiles: ArrayList<String> = arrayListOf()
        // If any zip exists, only the first zip plus the cfg file is sent, and the other files are
        // ignored.
        if (sendFileList.any {
                it.filePath.endsWith("zip")
            }) {
            sendFiles.add(sendFileList.first {
                it.filePath.endsWith("zip")
            }.filePath)
        } else {

            // Without a zip, each non-cfg file is encoded as a bitmap. The binary data is packed
            // into one configData.bin, and the text form is also written to test_hex/<name>.hex on
            // external storage.
            val subFileList = sendFileList.filter {
                !it.filePath.endsWith("cfg")
            }
            val hexDatas: MutableList<ByteArray> = ArrayList(subFileList.size)
            for (i in subFileList.indices) {

                // 创建一个新的 StringBuilder 来存储结果
                val builder = StringBuilder()
                // 编码
                val hexData = ImageBitmapEncoder.encodeBitmapFile(subFileList[i].filePath, builder)

                val fileName = File(subFileList[i].filePath).nameWithoutExtension
                FileUtil.saveBytesDataToFile(
                    Environment.getExternalStorageDirectory()
                        .toString() + "/test_hex/" + fileName + ".hex",
                    builder.toString().toByteArray(Charset.forName("UTF-8"))
                )
                hexDatas.add(hexData)
            }

            // This path is fixed, so each send overwrites the previous pack.
            val sPath = "${ConstantValue.DIR_DIAL_CONFIG_CACHES}/configData" + ".bin"

            FileUtil.saveBytesDataToFile(
                sPath,
                ImageBitmapEncoder.packCompressFile(
                    "A001",
                    "V00.01_20190906",
                    hexDatas
                )
            )

            sendFiles.add(sPath)

        }

        // first throws NoSuchElementException if sendFileList has no cfg file, so one is required.
        // The cfg file is always appended last.
        val find = sendFileList.first {
            it.filePath.endsWith("cfg")
        }
        sendFiles.add(find.filePath)

        // cfg 文件类型为 2，其余为 1
        val findType = sendFiles.map {
            if (it.endsWith("cfg"))
                2
            else
                1
        }.toIntArray()
        val arrayHolder = ArrayListHolder(
            ArrayList(sendFiles),
            findType
        )
        arrayHolder.let {
            EZLog.d("FileTransmissionHelper sendFile >>>>>>>> arrayHolder  : $arrayHolder")
            // The listener is registered before transferFile so that no progress callback is
            // missed.
            registerListener()
            BleRequestProxy.transferFile(
                it,
                UploadCallback(this)
            )
        }

    }

    /**
     * The single boolean reports whether the whole operation succeeded.
     */
    interface ResultCallback {
        fun onResult(success: Boolean)
    }

    companion object

}
