/*
 * Appends timestamped lines to a per-user daily log file through FileCUtils, behind a lazily
 * created singleton. start must run first: it records the directory and user, closes any open file
 * and opens a new one. write prefixes each line with a bracketed timestamp and ends it with CRLF.
 * renameCachedLogs later gives that user's "full" log_normal files in ConstantValue.DIR_LOG_CACHES
 * a plain ".log" extension. Failures are printed, not thrown.
 */
package com.cyrorio.lib.base.log

import android.text.TextUtils

import com.cyrorio.lib.base.utils.ConstantValue

import coom.yang.www.filelib.utils.FileCUtils

import java.io.File
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AllLoger private constructor() {
    private var fileUtils: FileCUtils? = null
    private var logDir: String? = null
    private var userId: String? = null
    private val timeFormat = SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS]", Locale.US)
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)//设置时间格式
    private var startTime: Long = 0
    private var currentFile: File? = null

    @Synchronized
    private fun currentTimestamp(): String {
        return timeFormat.format(Date())
    }

    @Synchronized
    private fun openLogFile() {
        try {

            fileUtils = FileCUtils()
            // The name is userId, the formatted day, then the epoch millis of that day's midnight
            // in the default time zone, because parsing the formatted day drops the time of day;
            // for example u1_<day>_<midnight millis>_full.log_normal.
            val outFile = File(
                logDir, userId + "_" + dayFormat.format(
                    Date()
                ) + "_" + dayFormat.parse(
                    dayFormat.format(
                        Date()
                    )
                ).time + ("_full" + ".log_normal")
            )
            if (!outFile.parentFile.exists()) {
                outFile.parentFile.mkdirs()
            }
            fileUtils?.openFile(outFile.absolutePath)
            currentFile = outFile
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun write(string: String) {
        try {

            // Before start has opened a file, fileUtils is null, so the line is dropped silently.
            fileUtils?.writeText(currentTimestamp() + string + "\r\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun start(dir: String, userId: String) {
        logDir = dir
        this.userId = userId
        startTime = System.currentTimeMillis()
        // The previous FileCUtils is closed before openLogFile replaces it with a new one.
        close()
        openLogFile()
    }

    fun close() {
        try {

            fileUtils?.closeFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun renameCachedLogs() {

        // Only names ending in log_normal that start with userId and contain "full" match; with an
        // empty or null userId nothing matches.
        val logFiles = File(
            ConstantValue.DIR_LOG_CACHES
        ).listFiles(FilenameFilter { _, name ->
            ("log_normal" == File(name).extension && !TextUtils.isEmpty(userId)
                    && name.startsWith(userId!!) && name.contains("full"))
        })

        if (logFiles != null) {
            for (file in logFiles) {
                val fileDay = file.nameWithoutExtension
                // nameWithoutExtension strips only ".log_normal", so a name like
                // u1_<day>_<millis>_full.log_normal becomes u1_<day>_<millis>_full.log; the result
                // of renameTo is ignored.
                val newFile = File(file.parentFile, fileDay + ".log")
                file.renameTo(newFile)
            }
        }
    }
    companion object
    {
        private val lazyInstance = lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            AllLoger()
        }
        @JvmStatic
        val Instance by lazyInstance
    }
}
