/*
 * Writes one session log split into numbered part files, through either FileCUtils or a UTF-8
 * BufferedWriter, as chosen by useFileUtils. start records the user, device, mode and start time
 * and opens part 0, which begins with a three-line header. Each write adds a timestamp and grows a
 * character count; once the count reaches maxPartSize, the current part is closed and the next is
 * opened. Every opened part is kept in partFiles, so finish can close output and rename all of
 * them from ".log_temp" to ".log" or ".log_normal".
 */
package com.cyrorio.lib.base.log

import coom.yang.www.filelib.utils.FileCUtils

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class SyncLoger private constructor() {

    private var writer: BufferedWriter? = null
    private var fileUtils: FileCUtils? = null
    private var logDir: String? = null
    private var userId: String? = null
    private var deviceName: String? = null
    /**
     * Number of the part now being written; start and finish reset it to 0.
     */
    private var partIndex = 0
    /**
     * Counts characters of the logged strings, not bytes, and leaves out line breaks; it is
     * compared with maxPartSize.
     */
    private var writtenCount = 0
    private var startTime: Long = 0
    private var connectMode: Boolean = false

    // 是否使用 FileCUtils（默认 true）
    private var useFileUtils: Boolean = true

    // 每个分片最大字符数（1M）
    private val maxPartSize = 1024 * 1024

    // 使用 writer 时每次写入的字符块大小
    private val chunkSize = 1000

    private val writeLock = Any() // 使用 writer 写入时的锁
    private val timeFormat = SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS]")

    // 打开新分片时清零
    private val lineCount = AtomicInteger()

    // 输出文件清单（含 part）
    private val partFiles: MutableList<File> = ArrayList()

    @Synchronized
    private fun openPart(part: Int) {
        try {
            lineCount.set(0)
            // For user u1, device d, start time T and part 3 this gives u1_d_T_part03.log_temp;
            // from part 10 on there is no padding, for example _part12.
            val outFile = File(
                logDir,
                "${userId}_${deviceName}_$startTime" + "_part${if (part < 10) "0" else ""}$part" + ".log_temp"
            )
            if (!outFile.parentFile.exists()) {
                outFile.parentFile.mkdirs()
            }
            // 记录 part 文件方便后续 rename
            partFiles.add(outFile)

            if (useFileUtils) {
                fileUtils = FileCUtils()
                fileUtils?.openFile(outFile.absolutePath)
            } else {
                writer =
                    BufferedWriter(OutputStreamWriter(FileOutputStream(outFile), "utf-8"))
            }

            // 头部信息
            writeInternal("---------------------------------------------")
            // The label is connectTime when connectMode is set, otherwise syncTime; header lines
            // pass through writeInternal, so they count toward writtenCount.
            writeInternal(
                "---[userId:$userId ,deviceName :$deviceName ,${if (connectMode) "connectTime" else "syncTime"}:$startTime,date :${
                    currentTimestamp()
                } , log_part:$part]---"
            )
            writeInternal("---------------------------------------------")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun writeInternal(s: String) {
        try {
            if (useFileUtils) {
                fileUtils?.let {
                    it.writeText(s)
                    it.writeText("\r\n")
                    writtenCount += s.length
                }
            } else {
                writer?.let { writer ->
                    try {
                        val len = s.length
                        var i = 0
                        // Writes in chunkSize slices; a 2500-character string goes out as 1000,
                        // 1000 and 500 characters.
                        while (i < len) {
                            val end = minOf(i + chunkSize, len)
                            writer.write(s.substring(i, end).toCharArray())
                            i = end
                        }
                        writer.newLine()
                        writtenCount += s.length
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // 注意：检查并在内部切换 part（切换操作需要关闭当前 writer/fileUtils）
            synchronized(SyncLoger::class.java) {
                // The check runs after writing, so one long line can overshoot: with writtenCount
                // at 1,048,000 and a 1,000-character line, the part ends at 1,049,000 and the next
                // part starts with a fresh header.
                if (writtenCount >= maxPartSize) {
                    writtenCount = 0
                    // The old part is closed before openPart replaces fileUtils or writer, so its
                    // output is completed first.
                    closeWriter()
                    // 打开下一 part
                    partIndex++
                    openPart(partIndex)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun closeWriter() {
        try {
            if (useFileUtils) {
                fileUtils?.closeFile()
                // Until openPart runs again, writes find null and are dropped.
                fileUtils = null
            } else {
                writer?.flush()
                writer?.close()
                writer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun currentTimestamp(): String {
        return timeFormat.format(Date())
    }

    fun write(string: String) {
        try {
            if (useFileUtils) {
                synchronized(writeLock) {
                    // Timestamp and message form one string here, so the timestamp counts toward
                    // writtenCount.
                    writeInternal(currentTimestamp() + string)
                }
            } else {
                // 若使用 writer，需要加锁以避免并发写同一 BufferedWriter
                writer?.let { w ->
                    synchronized(writeLock) {
                        // In this branch the timestamp is written directly and is not counted;
                        // only the message is. Before start, writer is null and the message is
                        // dropped.
                        w.write(currentTimestamp().toCharArray())
                        // writeInternal handles chunking and part switch
                        writeInternal(string)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun start(dir: String, userId: String, deviceName: String, connectMode: Boolean) {
        logDir = dir
        this.userId = userId
        this.deviceName = deviceName
        startTime = System.currentTimeMillis()
        this.connectMode = connectMode
        partIndex = 0
        // 打开第一个 part
        openPart(partIndex)
    }

    /**
     * 结束日志：关闭 writer，并按 connectFinish 重命名各分片文件
     */
    fun finish(connectFinish: Boolean) {
        try {
            // 关闭当前 writer / fileUtils
            closeWriter()
            // With connectFinish, u1_d_T_part00.log_temp becomes u1_d_T_part00.log; otherwise it
            // becomes u1_d_T_part00.log_normal. The result of renameTo is ignored.
            for (part in partFiles) {
                val targetFile = if (connectFinish) {
                    val oldPath = part.absolutePath
                    val newPath = oldPath.removeSuffix(
                        "_temp"
                    )
                    File(newPath)
                } else {
                    val oldPath = part.absolutePath
                    val newPath = oldPath.removeSuffix(
                        "_temp"
                    ) + "_normal"
                    File(newPath)
                }

                part.renameTo(targetFile)
            }

            partIndex = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    companion object
    {
        private val lazyInstance = lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            SyncLoger()
        }
        @JvmStatic
        val Instance by lazyInstance
    }
}
