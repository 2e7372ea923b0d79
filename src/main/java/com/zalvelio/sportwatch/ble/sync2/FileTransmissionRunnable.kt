/*
 * Pulls the files of the requested data types off the connected watch over BLE, stores each one in
 * the common file cache directory and hands the saved paths to the callback. run keeps a fixed
 * order: an offset setting, high-speed mode on, the file count query, summaries fetched in
 * batches, a segment-by-segment transfer of each file, high-speed mode off, a second offset
 * setting, then finishSync. Each request's callback calls signal and the worker then calls await,
 * so only one request is outstanding at a time. The steps share fileCount, summaries and
 * savedFiles, and every loop checks failed so that a failure ends the remaining loops.
 */
package com.zalvelio.sportwatch.ble.sync2

import cn.zalvelio.www.ble.BLEManager
import cn.zalvelio.www.database.CodeTokenSaver
import com.zalvelio.protocbuf.entity.CommonDataTrans
import com.zalvelio.sportwatch.ble.callback.ResultCallback
import com.zalvelio.sportwatch.ble.entity.OffsetEntity
import com.zalvelio.sportwatch.ble.request.Syncer
import com.zalvelio.sportwatch.ble.util.ByteUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import java.io.File
import kotlin.math.min

class FileTransmissionRunnable @JvmOverloads constructor(
    private val dataTypes: List<CommonDataTrans.DataType> = listOf(CommonDataTrans.DataType.Exception),
    private var callback: ResultCallback<List<String>>? = null
) : BleSyncTask() {

    /**
     * Number of files the watch reports. Zero leaves summaries empty, so nothing is fetched or
     * transferred.
     */
    internal var fileCount = 0
    private val savedFiles = mutableListOf<String>()
    /**
     * Filled in the order the watch returns summaries; transferFile uses a summary's position here
     * for its name suffix.
     */
    private val summaries = mutableListOf<CommonDataTrans.CommonDataFileSummary>()
    private val filePrefix = CodeTokenSaver.getInstance().userId
    /**
     * Read once when the task is built, and falls back to "UNKNOW" when no connected device result
     * exists.
     */
    private val model = BLEManager.getInstance().connectedDeviceResult?.name ?: "UNKNOW"

    override fun fail() {
        // The message tells a lost connection apart from retries that ran out.
        failWith(if (!isDeviceReady) "设备连接断开" else "重试失败")
    }

    override fun run() {
        BLEManager.getInstance().sendToWatch(OffsetEntity.Builder().apply {
            maxOffset(0)
            minOffset(5000)
        }.build())

        val start = System.currentTimeMillis()
        resetState()
        toggleHighSpeed(true)
        requestDataTypes()
        fetchSummaries()
        transferFiles()
        toggleHighSpeed(false)
        EZLog.d("CommonFileTransmissionRunnable useTime :${System.currentTimeMillis() - start}")

        BLEManager.getInstance().sendToWatch(OffsetEntity.Builder().apply {
            maxOffset(3)
            minOffset(5000)
        }.build())

        // Runs after a failure too, so the callback still receives -1 and any paths saved before
        // the failure.
        finishSync()
    }

    private fun onHighSpeedChanged(enabled: Boolean) {
    }

    /**
     * When the device is not ready, only enabling fails the run; disabling is skipped without
     * adding a failure.
     */
    private fun toggleHighSpeed(enabled: Boolean) {
        if (isDeviceReady) {
            EZLog.dFile("Syncer ${if (enabled) "开启" else "关闭"}高速模式")
            HighSpeedTask(this, enabled, this).execute()
        } else if (enabled) {
            failWith("设备未连接")
        }
    }

    private fun resetState() {

    }

    private fun finishSync() {
        this.onHighSpeedChanged(failed)
        // Clearing the callback means a later run of the same instance reports to no one.
        callback?.onCallback(if (failed) -1 else 0, savedFiles)
        callback = null;
    }

    // STEP_1
    private fun requestDataTypes() {
        // await blocks until the callback signals. fetchSummaries reads fileCount after this
        // returns.
        Syncer.queryDataTypes(dataTypes, FileCountCallback(this))
        await()
    }


    // STEP_3
    private fun transferFiles() {
        if (summaries.isNotEmpty()) {
            // Stops at the first file that fails; files saved before it stay in savedFiles.
            for (summary in summaries) {
                transferFile(summary)
                if (failed) {
                    break
                }
            }
        }
    }

    /**
     * Fetches at most five summaries per request; with 12 files the requests cover index 0, 5 and
     * 10 with batch sizes 5, 5 and 2.
     */
    private fun fetchSummaries() {
        if (fileCount > 0) {
            summaries.clear()
            var index = 0
            val count = fileCount
            while (!failed && index < count) {
                val batch = min(5, count - index)
                Syncer.syncDataFileSummary(index, batch, ResultCallback { status, list ->
                    if (status == 0) {
                        summaries.addAll(list)
                        // index only advances on success, and a failure ends the loop through
                        // failed.
                        index += batch
                    } else {
                        failWith("文件摘要获取失败")
                    }
                    signal()
                })
                await()
            }
        }
    }

    private fun transferFile(summary: CommonDataTrans.CommonDataFileSummary) {
        // The first summary yields the per-day name; later summaries in the same run add their
        // position to the date part ("20240105-1"), so each file gets its own path and the name
        // keeps the four parts and the "_exception" end that the log upload looks for.
        val position = summaries.indexOf(summary)
        val fileName = "${filePrefix}_${model.replace("_", "-")}_${DateUtils.getCurrTime("yyyyMMdd")}${if (position > 0) "-$position" else ""}_exception_temp"
        val tempFile = File(ConstantValue.DIR_COMMON_FILE_CACHES, "${fileName}")
        val savedFile = File(ConstantValue.DIR_COMMON_FILE_CACHES, "${fileName.removeSuffix("_temp")}")
        if (!tempFile.parentFile.exists()) {
            tempFile.parentFile.mkdirs()
        }

        // 400 is only the starting guess: a 1000-byte file gives 1000/400 = 2, remainder 200, so 3
        // segments.
        var segmentSize = 400
        var segmentCount = summary.fileSize.let {
            if (it % segmentSize == 0) it / segmentSize else it / segmentSize + 1
        }

        if (summary.fileSize < 0) {
            failWith("文件传输失败")
            return
        }
        // The whole file is held in memory and each segment is copied to its place by index.
        val buffer = ByteArray(summary.fileSize)
        var index = 0
        var complete = false

        while (!failed && index < segmentCount) {
            Syncer.sendDataFileData(
                CommonDataTrans.CommonDataFileDataPush.newBuilder()
                    .setFileName(summary.fileName)
                    .setPackageSize(segmentSize)
                    .setPackageIndex(index)
                    .setDataPart(CommonDataTrans.DataPart.DP_Increment)
                    .build(),
                ResultCallback { status, pull ->
                    if (status == 0 && (pull.packageIndex != 0 || pull.data.size() > 0)) {
                        if (pull.packageIndex == 0) {
                            // The first packet's length sets the real segment size. For the
                            // 1000-byte file, a 256-byte first packet gives 1000/256 = 3,
                            // remainder 232, so 4 segments.
                            segmentSize = pull.data.size()
                            segmentCount = summary.fileSize.let {
                                if (it % segmentSize == 0) it / segmentSize else it / segmentSize + 1
                            }
                        }
                        val data = pull.data.toByteArray()
                        // The offset is computed as a Long, and the data must fit in the buffer:
                        // segment 2 of 256 bytes starts at 512 and needs 512+size <= 1000.
                        val offset = index.toLong() * segmentSize
                        if (offset >= 0 && offset + data.size <= buffer.size) {
                            System.arraycopy(data, 0, buffer, offset.toInt(), data.size)
                            index++
                            if (index == segmentCount) {
                                complete = true
                            }
                        } else {
                            failWith("文件传输失败")
                        }
                    } else {
                        failWith("文件传输失败")
                    }
                    signal()
                }
            )
            await()
        }

        if (complete) {
            // The bytes are written under the _temp name first, so only a fully written file
            // carries the final name.
            FileUtil.saveBytesDataToFile(tempFile.absolutePath, buffer, false, true)
            val success = tempFile.renameTo(savedFile)
            val genCrc = ByteUtils.crc16Fold(buffer)
            EZLog.d("CommonFileTransmissionRunnable genCrc :${genCrc}  , fileCrc :${summary.fullFileCrc}")
            if (success) {
                savedFiles.add(savedFile.absolutePath)
                return
            }
        }
        // Reached when the transfer did not complete or the rename failed, so no partial file is
        // left behind.
        tempFile.delete()
    }

}
