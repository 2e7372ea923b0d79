/*
 * Copies a user's records from a server account, keyed by email, into local storage and syncs the
 * device list back to the server. start asks MigrateApi for record counts newer than the stored
 * sync times. calFullProgress takes those totals and either finishes at once or starts
 * launchMigrationJobs. That job fetches four record kinds in parallel, then the device list,
 * uploads unknown devices, then fetches GPS tracks and sleep records and uploads the devices they
 * mention that are not yet known. Progress counters and the two device lists are shared by every
 * download, so calFullProgress must run before any download reads totalData.
 */
package cn.zalvelio.www.ezonrunning.migrate

import android.text.TextUtils
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.migrate.api.MigrateApi
import cn.zalvelio.www.ezonrunning.migrate.db.dao.DaoProvider
import cn.zalvelio.www.ezonrunning.migrate.entity.BPMCount
import cn.zalvelio.www.ezonrunning.migrate.entity.DeviceDataItem
import cn.zalvelio.www.ezonrunning.migrate.entity.GpsCheckin
import cn.zalvelio.www.ezonrunning.migrate.entity.GpsLocus
import cn.zalvelio.www.ezonrunning.migrate.entity.SleepHistoryItem
import cn.zalvelio.www.ezonrunning.migrate.entity.SportPauseTimeEntity
import cn.zalvelio.www.ezonrunning.migrate.entity.StepCount
import cn.zalvelio.www.ezonrunning.migrate.network.entity.MigrateTotalData
import cn.zalvelio.www.ezonrunning.migrate.network.entity.PageResult
import cn.zalvelio.www.ezonrunning.migrate.prefs.MigrateSyncPrefs
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.entity.WatchEntity
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import kotlinx.coroutines.async

/**
 * Every sync-time preference and every request is scoped to this email, so one worker handles one
 * account.
 */
class MigrateDownloadDataWorker(private val email: String) {
    /**
     * Set it before start, because notifyMigrateDone clears it and later callbacks then go
     * nowhere.
     */
    var listener: MigrateListener? = null
    /**
     * This is the divisor for the progress percentage. calFullProgress finishes without
     * downloading when it is zero, so updateProgress never divides by zero.
     */
    private var needDownloadCount = 0
    /**
     * This sum is shared by the concurrent download jobs and reset at the start of each migration
     * run.
     */
    private var downloadedCount = 0
    /**
     * Assigned only in calFullProgress; any download started before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var totalData: MigrateTotalData

    /**
     * Holds devices from the device-data download that the local cache does not have. They are
     * uploaded, and their "type_uuid" keys seed the track and sleep lookups.
     */
    private val newDeviceEntities = mutableListOf<WatchEntity>()
    /**
     * Holds devices named by track or sleep records that match neither newDeviceEntities nor the
     * local cache.
     */
    private val missingEntities = mutableListOf<WatchEntity>()

    /**
     * Clearing both lists lets a reused worker start without devices left over from an earlier
     * run.
     */
    fun start() {
        listener?.onMigrateStart()
        newDeviceEntities.clear()
        missingEntities.clear()

        // The last sync times are sent so the server only counts records newer than what is
        // already stored locally.
        MigrateApi.countDataNums(
            LibAppHelper.getApplicationNonNull(),
            email,
            buildLastTimeMap(),
            MigrateTotalCallback<Any>(this)
        )
    }

    /**
     * @return 0 成功， -1失败
     */
    private fun <T : Any> downloadPages(
        totalCount: Int,
        fetch: (email: String, currentPage: Int) -> PageResult<T>?,
        onPage: (PageResult<T>) -> Unit
    ): Int {
        // The method returns 0 when exactly totalCount records arrive and the surplus when pages
        // overshoot. For example, total 250 with pages of 100 stops after 300 and returns 50. It
        // returns -1 for any shortfall, and 0 without fetching when totalCount is 0.
        var downloadDataCount = 0
        // Starting at 1 allows two failed fetches in a row: 1→2 retries, and 2→3 ends the loop.
        var maxErrorCount = 1
        var currentPage = 1
        // 循环下载,直到下载完成
        while (downloadDataCount < totalCount && maxErrorCount < 3) {
            val res = fetch(email, currentPage)
            // The page number is not advanced, so a failed page is retried rather than skipped.
            if (res == null) {
                maxErrorCount++
                continue
            }
            // An empty page ends the loop even if fewer than totalCount records arrived, which
            // then yields -1.
            if (res.list.isEmpty()) {
                break
            }
            // 下载成功
            maxErrorCount = 1
            currentPage++
            downloadDataCount += res.list.size

            // Each page is stored, and its sync time saved, before progress is reported. A later
            // failure then leaves earlier pages kept.
            onPage(res)
            updateProgress(res.list.size)
        }
        EZLog.d(
            "MigrateDownloadDataWorker downloadData totalDataCount :$totalCount , downloadDataCount: $downloadDataCount"
        )
        // 总共下的个数和总数比较，返回超出的差值
        return (downloadDataCount - totalCount).coerceAtLeast(-1)
    }

    /**
     * Several async jobs call this at once. The shared enum constant serves as the lock object.
     * Example: 100 of 400 records reports 25.
     */
    private fun updateProgress(downloadedSize: Int) {
        // 更新进度
        synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
            downloadedCount += downloadedSize
        }
        listener?.onMigrateProgress((downloadedCount * 100f / needDownloadCount).toInt())
    }

    fun calFullProgress(total: MigrateTotalData) {
        // A zero count means nothing is newer on the server, so migration succeeds without
        // launching jobs.
        needDownloadCount = total.needDownloadData()
        totalData = total
        EZLog.d("MigrateDownloadDataWorker calFullProgress: $total")
        if (needDownloadCount == 0) {
            notifyMigrateDone(true)
        } else {
            launchMigrationJobs()
        }
    }

    /**
     * The listener is dropped after the first call, so only one done event reaches it per run.
     */
    fun notifyMigrateDone(success: Boolean, message: String = "") {
        listener?.onMigrateDone(success, message)
        listener = null
    }

    /**
     * Keys pair each record kind with its stored sync time, sent as a string.
     */
    private fun buildLastTimeMap(): Map<String, String> = hashMapOf<String, String>().apply {
        put("bpmStartTime", MigrateSyncPrefs.getBpmCountSyncTime(email).toString())
        put("stepCountStartTime", MigrateSyncPrefs.getStepCountSyncTime(email).toString())
        put("gpsCheckinStartTime", MigrateSyncPrefs.getCheckinSyncTime(email).toString())
        put("sportPauseStartTime", MigrateSyncPrefs.getSportPauseSyncTime(email).toString())
        put("gpsLocusStartTime", MigrateSyncPrefs.getGpsLocusSyncTime(email).toString())
        put("sleepHistoryStartTime", MigrateSyncPrefs.getSleepSyncTime(email).toString())
        EZLog.d("MigrateDownloadDataWorker buildLastTimeMap  map: $this")
    }

    private fun downloadBpmData(): Int {
        // Read once before paging, so every page uses the same start time even though onPage
        // updates the stored value.
        val lastTime = MigrateSyncPrefs.getBpmCountSyncTime(email)
        return downloadPages(
            totalCount = totalData.bpmCount,
            fetch = { email, page ->
                MigrateApi.downloadBpmCounts(LibAppHelper.getApplicationNonNull(), email, page, lastTime)
            },
            onPage = { result ->
                val latestTime = result.list.maxByOrNull { it.syncTime }?.syncTime ?: 0L
                DaoProvider.getBpmCountDao().insertAll(result.list)
                MigrateSyncPrefs.setBpmCountSyncTime(email, latestTime)
            }
        )
    }

    /**
     * No start time is passed, so the whole device list is fetched on every run.
     */
    private fun downloadDeviceData(): Int {
        return downloadPages(
            totalCount = totalData.deviceCount,
            fetch = { email, page ->
                MigrateApi.downloadDeviceData(LibAppHelper.getApplicationNonNull(), email, page)
            },
            onPage = { result ->
                result.list.filter { !TextUtils.isEmpty(it.watchId) }.forEach {
                    val w = WatchEntity()
                    // The server id is split on "_" into name and uuid, e.g. "abc_123" gives name
                    // "abc" and uuid "123".
                    val split = it.watchId.split("_")
                    val name = split[0]
                    val uuid = split[1]
                    w.name = name
                    w.uuid = uuid
                    w.type = it.type
                    w.updateTime = it.updateTime
                    // The server marks deletion as 1; any other value means the device is kept.
                    w.isDelete = it.isDelete == 1
                    w.realStep = it.realStep.toLong()

                    // 从服务器获取的设备数据，需要与本地的设备列表去匹配，如果没有才添加
                    if (UserCacheManager.getInstance().findDeviceByUuidAndType(uuid, name) == null) {
                        newDeviceEntities += w
                    }
                }
            }
        )
    }

    private fun downloadGpsCheckinData(): Int {
        val lastTime = MigrateSyncPrefs.getCheckinSyncTime(email)
        return downloadPages(
            totalCount = totalData.gpsCheckinCount,
            fetch = { email, page ->
                MigrateApi.downloadGpsCheckins(
                    LibAppHelper.getApplicationNonNull(),
                    email,
                    page,
                    lastTime
                )
            },
            onPage = { result ->
                val latestTime = result.list.maxByOrNull { it.syncTime }?.syncTime ?: 0L
                DaoProvider.getGpsCheckinDao().insertAll(result.list)
                MigrateSyncPrefs.setCheckinSyncTime(email, latestTime)
            }
        )
    }

    /**
     * The keys are "type_uuid" strings built from newDeviceEntities, so downloadDeviceData must
     * have run first. This list lives only for this call.
     */
    private fun downloadGpsLocusData(): Int {
        val lastTime = MigrateSyncPrefs.getGpsLocusSyncTime(email)
        val existWatchEntity = newDeviceEntities.map { "${it.type}_${it.uuid}" }.toMutableList()
        return downloadPages(
            totalCount = totalData.gpsLocusCount,
            fetch = { email, page ->
                MigrateApi.downloadGpsLocus(LibAppHelper.getApplicationNonNull(), email, page, lastTime)
            },
            onPage = { result ->

                // 设备列表中没有此watchid，添加此设备
                result.list.forEach {
                    if (!existWatchEntity.contains(it.watchId)) {
                        val split = it.watchId.split("_")
                        val name = split[0]
                        val uuid = split[1]
                        val w = WatchEntity().apply {
                            this.name = name
                            this.uuid = uuid
                            // Only the id is known here, so the first part of the id fills both
                            // name and type, and the device is sent as deleted.
                            this.type = name
                            this.isDelete = true
                        }
                        existWatchEntity += it.watchId
                        // 从服务器获取的设备数据，需要与本地的设备列表去匹配，如果没有才添加
                        if (UserCacheManager.getInstance().findDeviceByUuidAndType(uuid, name) == null) {
                            missingEntities += w
                        }
                    }
                }
                val latestTime = result.list.maxByOrNull { it.syncTime }?.syncTime ?: 0L
                DaoProvider.getSportDataDao().saveLocusList(result.list)
                MigrateSyncPrefs.setGpsLocusSyncTime(email, latestTime)
            }
        )
    }

    /**
     * Same device discovery as downloadGpsLocusData, with its own key list again seeded from
     * newDeviceEntities.
     */
    private fun downloadSleepData(): Int {
        val lastTime = MigrateSyncPrefs.getSleepSyncTime(email)
        // 把新绑定的设备添加到列表中
        val existWatchEntity = newDeviceEntities.map { "${it.type}_${it.uuid}" }.toMutableList()
        return downloadPages(
            totalCount = totalData.sleepHistoryCount,
            fetch = { email, page ->
                MigrateApi.downloadSleepHistory(LibAppHelper.getApplicationNonNull(), email, page, lastTime)
            },
            onPage = { result ->
                result.list.forEach {
                    if (!existWatchEntity.contains(it.watchId)) {
                        val split = it.watchId.split("_")
                        val name = split[0]
                        val uuid = split[1]
                        val w = WatchEntity().apply {
                            this.name = name
                            this.uuid = uuid
                            this.type = name
                            this.isDelete = true
                        }
                        existWatchEntity += it.watchId
                        // 从服务器获取的设备数据，需要与本地的设备列表去匹配，如果没有才添加
                        if (UserCacheManager.getInstance().findDeviceByUuidAndType(uuid, name) == null) {
                            missingEntities += w
                        }
                    }
                    EZLog.d("MigrateDownloadDataWorker downloadSleepData it :$it")
                }
                val latestTime = result.list.maxByOrNull { it.syncTime }?.syncTime ?: 0L
                DaoProvider.getUserDataDao().saveSleepHistoryList(result.list)
                MigrateSyncPrefs.setSleepSyncTime(email, latestTime)
            }
        )
    }

    /**
     * Same per-page pattern as downloadBpmData: a fixed start time, insert, then save that page's
     * latest syncTime.
     */
    private fun downloadSportPauseData(): Int {
        val lastTime = MigrateSyncPrefs.getSportPauseSyncTime(email)
        return downloadPages(
            totalCount = totalData.sportPauseCount,
            fetch = { email, page ->
                MigrateApi.downloadSportPauses(LibAppHelper.getApplicationNonNull(), email, page, lastTime)
            },
            onPage = { result ->
                val latestTime = result.list.maxByOrNull { it.syncTime }?.syncTime ?: 0L
                DaoProvider.getSportPauseTimeEntityDao().insertAll(result.list)
                MigrateSyncPrefs.setSportPauseSyncTime(email, latestTime)
            }
        )
    }

    /**
     * Same pattern, storing step records through the device DAO.
     */
    private fun downloadStepData(): Int {
        val lastTime = MigrateSyncPrefs.getStepCountSyncTime(email)
        return downloadPages(
            totalCount = totalData.stepCount,
            fetch = { email, page ->
                MigrateApi.downloadSteps(LibAppHelper.getApplicationNonNull(), email, page, lastTime)
            },
            onPage = { result ->
                val latestTime = result.list.maxByOrNull { it.syncTime }?.syncTime ?: 0L
                DaoProvider.getDeviceDao().saveStepCountList(result.list)
                MigrateSyncPrefs.setStepCountSyncTime(email, latestTime)
            }
        )
    }

    /**
     * The steps run in order: four independent downloads, the device list, the first upload,
     * tracks and sleep, the second upload, then the result. Any failed step reports failure on the
     * main thread and ends the job.
     */
    private fun launchMigrationJobs() {
        // 开始下载最新数据
        launchInGlobal {
            // The reset happens inside the job, so progress from an earlier run is not counted.
            downloadedCount = 0

            val bpmCountJob = async { downloadBpmData() }
            val stepJob = async { downloadStepData() }
            val gpsCheckinJob = async { downloadGpsCheckinData() }
            val sportPauseJob = async { downloadSportPauseData() }

            // The results are awaited in order, and || stops at the first -1 without checking the
            // rest.
            if (bpmCountJob.await() == -1 ||
                stepJob.await() == -1 ||
                gpsCheckinJob.await() == -1 ||
                sportPauseJob.await() == -1
            ) {
                runOnMain {
                    notifyMigrateDone(false)
                }
                return@launchInGlobal
            }

            // This runs after the first four because tracks and sleep need the new devices it
            // collects.
            val deviceDataJob = async { downloadDeviceData() }
            if (deviceDataJob.await() == -1) {
                runOnMain {
                    notifyMigrateDone(false)
                }
                return@launchInGlobal
            }

            // The watchId is rebuilt as type_uuid, the same form the track and sleep lookups
            // compare against.
            val uploadOldDeviceList = mutableListOf<Device.EzRunDeviceInfo>()
            newDeviceEntities.forEach {
                val device = Device.EzRunDeviceInfo.newBuilder()
                    .setIsDelete(it.isDelete)
                    .setWatchId(it.type + "_" + it.uuid)
                    .setWatchName(it.name)
                    .build()
                uploadOldDeviceList.add(device)
            }
            // 绑定新设备到服务器
            if (uploadOldDeviceList.isNotEmpty()) {
                EZLog.d("MigrateManager  uploadOldDeviceList :$uploadOldDeviceList")
                val upload = EzonHttpApi.updateDeviceListSync(
                    LibAppHelper.getApplicationNonNull(),
                    uploadOldDeviceList
                )
                // updateDeviceListSync's result is compared with true, so a null result also counts as
                // failure.
                if (true != upload) {
                    runOnMain {
                        notifyMigrateDone(false)
                    }
                    return@launchInGlobal
                }
            }

            // gps-轨迹  睡眠
            val gpsLocusDataResult = downloadGpsLocusData()
            val sleepDataResult = downloadSleepData()

            val needBindWatchEntityList = mutableListOf<Device.EzRunDeviceInfo>()

            missingEntities.forEach {
                val device = Device.EzRunDeviceInfo.newBuilder()
                    .setIsDelete(it.isDelete)
                    .setWatchId(it.type + "_" + it.uuid)
                    .setWatchName(it.name)
                    .build()
                needBindWatchEntityList.add(device)
            }

            // 绑定新设备到服务器
            if (needBindWatchEntityList.isNotEmpty()) {
                EZLog.d(
                    "MigrateManager needBindWatchEntityList uploadOldDeviceList :$needBindWatchEntityList"
                )
                val upload = EzonHttpApi.updateDeviceListSync(
                    LibAppHelper.getApplicationNonNull(),
                    needBindWatchEntityList
                )
                if (true != upload) {
                    runOnMain {
                        notifyMigrateDone(false)
                    }
                    return@launchInGlobal
                }
            }

            // A surplus (positive result) counts as success; only -1 fails.
            val allSuccessful = arrayOf(gpsLocusDataResult, sleepDataResult).all { it != -1 }

            runOnMain {
                if (allSuccessful) {
                    // It is called before the listener hears success, because notifyMigrateDone
                    // then clears the listener.
                    MigrateManager.Instance.checkUserLoginAndMigrate()
                    notifyMigrateDone(true)
                } else {
                    notifyMigrateDone(false)
                }
            }
        }
    }
}
