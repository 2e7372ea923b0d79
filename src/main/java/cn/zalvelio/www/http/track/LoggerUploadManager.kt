/*
 * Runs a chain of log uploads for the current user token, one file at a time, reusing `logFiles`
 * as the queue for every phase. `startUpload` purges logs older than three days, gathers matching
 * log files and moves them into a staging folder. On a background coroutine it zips the staging
 * folder into one archive named after the earliest and latest timestamps, then returns to the main
 * thread to send that archive. When that queue is empty or stopped, exception files are collected
 * and sent one by one, then device-sync records from the database. `finishUpload` clears the busy
 * flag and tells the listener.
 */
package cn.zalvelio.www.http.track

import android.text.TextUtils
import android.util.Log
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.files.FileUtils
import com.zalvelio.protocbuf.entity.SyncLogOuterClass
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ExceptionUtils
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoggerUploadManager {
    /**
     * Formats the earliest and latest log timestamps into the archive name.
     */
    private val dateFormat = DateUtils.getFormater("yyyyMMdd")
    /**
     * Blocks a second `startUpload` until `finishUpload` runs; it is written under the class lock.
     */
    private var uploading = false
    private var uploadListener: UploadListener? = null
    /**
     * When set, the upload loops stop sending and skip to the next phase. Each collect phase
     * resets it to false, and its value is passed to the listener at the end.
     */
    var isStopped = false
    private val dateTimeFormat = DateUtils.getFormater("yyyy-MM-dd HH:mm:ss")
    /**
     * Shared queue whose head, index 0, is the next file to send; each phase clears and refills
     * it.
     */
    val logFiles: MutableList<File> = ArrayList()

    companion object {
        @JvmStatic
        val Instance: LoggerUploadManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LoggerUploadManager()
        }
    }

    /**
     * 去除末尾的 .log_normal 或 .log 去掉
     */
    fun removeLogSuffix(origin: String): String {
        // `replace` removes every occurrence, not just the ending, so "a.log_b.log" becomes "a_b".
        if (origin.endsWith(".log_normal")) {
            return origin.replace(".log_normal", "")
        }
        if (origin.endsWith(".log")) {
            return origin.replace(".log", "")
        }
        return origin
    }

    fun isLogFileName(name: String): Boolean {
        if (name.endsWith(".log_normal")) {
            return true
        }
        if (name.endsWith(".log")) {
            return true
        }
        return false
    }

    private fun collectAndZipLogs(isCrashed: Boolean) {
        deleteExpiredLogs()
        logFiles.clear()
        isStopped = false
        val logDir = File(ConstantValue.DIR_LOG_CACHES)
        val userId = UserCacheManager.getInstance().getToken()
        if (logDir.exists()) {
            // Keeps only names that, without the suffix, split into at least four underscore parts
            // with the token as the first part; "tok_a_b_c.log" passes for token "tok".
            logDir.listFiles(LogFileFilter(this@LoggerUploadManager, isCrashed))?.filter {
                removeLogSuffix(it.name).split("_").let { names ->
                    names.size >= 4 && names[0] == userId
                }
            }?.forEach {
                logFiles.add(it)
            }
            if (logFiles.size > 1) {
                logFiles.sortWith(LogFileComparator<File>(this@LoggerUploadManager))
            }
        }
        Log.d("LoggerUploadManager", "list  :$logFiles .................")

        GlobalScope.launch {
            val zipDir = File(ConstantValue.DIR_LOG_ZIP_CACHES)
            if (!zipDir.exists()) {
                zipDir.mkdirs()
            }
            if (logFiles.isNotEmpty()) {
                logFiles.forEach {
                    try {
                        // The original is deleted only after its copy succeeds; a failed copy is
                        // logged and the file stays for a later run.
                        FileUtil.copyFile(it.absolutePath, "$zipDir/${it.name}")
                        it.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ExceptionUtils.exceptionToLog(e)
                    }
                }
            }

            logFiles.clear()
            // Rebuilds the queue from the staging folder, so staged files left by an earlier run
            // that never reached a finished zip are included.
            zipDir.listFiles(TrackFileFilterInner(TrackUploaderHolder(this@LoggerUploadManager)))?.filter {
                removeLogSuffix(it.name).split("_").let { names ->
                    names.size >= 4 && names[0] == userId
                }
            }?.forEach {
                logFiles.add(it)
            }

            if (logFiles.isNotEmpty()) {
                try {
                    if (!zipDir.exists()) {
                        zipDir.mkdirs()
                    }

                    // The second-to-last name part is read as a millisecond timestamp. `minTime`
                    // starts at the current time and `maxTime` at 0, so one file yields the same
                    // date twice.
                    var minTime = System.currentTimeMillis()
                    var maxTime = 0L
                    logFiles.forEach {
                        val timeNames = removeLogSuffix(it.name).split("_")
                        minTime = NumberUtils.getLong(timeNames[timeNames.size - 2]).coerceAtMost(minTime)
                        maxTime = NumberUtils.getLong(timeNames[timeNames.size - 2]).coerceAtLeast(maxTime)
                    }
                    val firstDate = dateFormat.format(Date(minTime))
                    val lastDate = dateFormat.format(Date(maxTime))
                    val zipPath =
                        ConstantValue.DIR_LOG_UPLOAD_CACHES + "/Android_" + userId + "_" + firstDate + "_" + lastDate + "_" + System.currentTimeMillis() + ".zip"
                    FileUtils.zipFile(zipDir.absolutePath, zipPath)
                    // Removing the staging folder means the next run starts with an empty one;
                    // this happens only after `zipFile` returns without throwing.
                    FileUtil.deleteFile(zipDir)
                    logFiles.clear()
                    val zipFile = File(zipPath)
                    // From here the queue holds at most the single archive.
                    if (zipFile.exists()) {
                        logFiles.add(zipFile)
                    }
                    Log.d("LoggerUploadManager", "zip  list   minLongTime:$minTime  maxLongTime:$maxTime   firstDate:$firstDate   lastDate:$lastDate  list:$logFiles .................")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ExceptionUtils.exceptionToLog(e)
                }
            }
            // Runs even when zipping failed; with an empty queue it moves on to common files. The
            // chain goes on on the main thread, as after each upload's answer: the listeners show
            // toasts and close screens.
            withContext(Dispatchers.Main) { uploadNextCheckedLog() }
        }
    }

    fun setUploadListener(listener: UploadListener?) {
        this.uploadListener = listener
    }


    /**
     * A call made while a chain is still running returns at once.
     */
    fun startUpload(isCrashed: Boolean) {
        if (uploading) {
            return
        }
        markUploading()
        //收集日志zip上传
        collectAndZipLogs(isCrashed)
    }

    private fun deleteExpiredCommonFiles() {
        val commonDir = File(ConstantValue.DIR_COMMON_FILE_CACHES)
        val userId = UserCacheManager.getInstance().getToken()
        // Without a token, nothing is purged.
        if (commonDir.exists() && !TextUtils.isEmpty(userId)) {
            val now = System.currentTimeMillis()
            // A file is expired only when its name has exactly four parts. The third part, parsed
            // with the yyyyMMdd pattern, must be more than 604,800,000 ms (7 days) old.
            val expired = commonDir.listFiles(ExceptionLogFilter(userId!!))?.filter {
                val names = it.name.split("_")
                if (names.size == 4) {
                    val date = DateUtils.getFormater("yyyyMMdd").parse(names[2])
                    if (now - date.time > 7 * 24 * 60 * 60 * 1000L) {
                        return@filter true
                    }
                }
                return@filter false
            }
            expired?.forEach {
                it.delete()
            }
        }
    }

    /**
     * 删除过期的日志
     */
    private fun deleteExpiredLogs() {
        val dir = File(ConstantValue.DIR_LOG_CACHES)
        if (dir.exists()) {
            val now = System.currentTimeMillis()
            val expired = dir.listFiles(TrackFileFilter(this))?.filter {
                val nameParts = removeLogSuffix(it.name).split("_")
                if (nameParts.size >= 4) {
                    // The timestamp is the second-to-last name part; files more than 259,200,000
                    // ms (3 days) old are deleted.
                    if (now - NumberUtils.getLong(nameParts[nameParts.size - 2]) > 3 * 24 * 60 * 60 * 1000L) {
                        return@filter true
                    }
                }
                return@filter false
            }

            expired?.forEach {
                it.delete()
            }
        }
    }

    /**
     * The listener is cleared after notifying it, so it hears about one chain at most.
     */
    fun finishUpload() {
        synchronized(LoggerUploadManager::class.java) {
            uploading = false
        }
        uploadListener?.onUploadDone(isStopped)
        uploadListener = null
    }

    private fun markUploading() {
        synchronized(LoggerUploadManager::class.java) {
            uploading = true
        }
    }

    private fun collectCommonLogFiles() {
        deleteExpiredCommonFiles()
        logFiles.clear()
        isStopped = false
        val logDir = File(ConstantValue.DIR_COMMON_FILE_CACHES)
        val userId = UserCacheManager.getInstance().getToken()
        if (logDir.exists() && !TextUtils.isEmpty(userId)) {
            // Only names that split into exactly four underscore parts are queued.
            logDir.listFiles(ExceptionFileFilter(userId!!))?.filter {
                val names = it.name.split("_")
                if (names.size == 4) {
                    return@filter true
                }
                return@filter false
            }?.forEach {
                logFiles.add(it)
            }

            if (logFiles.size > 1) {
                // Sorts ascending by the third name part, the same part that the expiry check
                // parses as a date.
                logFiles.sortWith(LogFileDateComparator())
            }
        }
        uploadNextLogFile()
    }

    fun uploadNextLogFile() {
        // Sends only the head file per call; an entry whose file is gone is removed and the next
        // one is tried at once. An empty or stopped queue passes on to the sync-record phase.
        if (logFiles.size > 0 && !isStopped) {
            val file = logFiles[0]
            if (file.exists()) {
                EzonHttpApi.uploadDeviceExceptionLog(
                    LibAppHelper.getApplicationNonNull(),
                    file,
                    FirstUploadCallback<Any>(this, file)
                )
            } else {
                logFiles.removeAt(0)
                uploadNextLogFile()
            }
        } else {
            uploadSyncStatusLogs()
        }
    }

    fun uploadNextCheckedLog() {
        // Sends only the head archive per call; missing files are removed and skipped. An empty or
        // stopped queue starts the exception-file phase.
        if (logFiles.size > 0 && !isStopped) {
            val file = logFiles[0]
            if (file.exists()) {
                EZLog.d("checkNeedUploadLog LoggerUploadManager uploadSingleLog ....  file:$file  ")
                EzonHttpApi.uploadZipLog(
                    LibAppHelper.getApplicationNonNull(),
                    file,
                    SecondUploadCallback<Any>(this, file)
                )
            } else {
                logFiles.removeAt(0)
                uploadNextCheckedLog()
            }
        } else {
            collectCommonLogFiles()
        }
    }

    private fun uploadSyncStatusLogs() {
        val userId = UserCacheManager.getInstance().token
        if (!TextUtils.isEmpty(userId)) {
            DaoManager.getDeviceSyncEntityDao().run {
                val logList = getDeviceSyncs(userId)
                if (logList.isNotEmpty()) {
                    // Each database row becomes one `SyncLog`; the duration goes from milliseconds
                    // to whole seconds, truncated, so 2500 becomes 2.
                    val list = logList.map {
                        SyncLogOuterClass.SyncLog.newBuilder()
                            .setType(it.syncType)
                            .setStatus(it.syncStatus)
                            .setSyncDate(dateTimeFormat.format(Date(it.createTime)))
                            .setDuration((it.syncDuration / 1000).toInt())
                            .setDeviceType(it.deviceType)
                            .setFirmware(it.deviceFmVersion)
                            .setPhoneOs(it.phoneName)
                            .setAppVersion(it.appVersion)
                            .build()
                    }
                    EZLog.d("uploadSyncStatusLog logList : $logList")
                    EZLog.d("uploadSyncStatusLog list : $list")
                    EzonHttpApi
                        .syncLog(
                            LibAppHelper.getApplicationNonNull(),
                            list,
                            SyncLogCallback<Any>(this@LoggerUploadManager, logList)
                        )
                    // The early return leaves `finishUpload` out of this path; it runs directly
                    // only when there is no token or no rows.
                    return
                }
            }
        }
        finishUpload()
    }
}
