/*
 * Reaches the database's step count DAO through AppContextHolder for daily step records and
 * extends QueryDispatcher. saveStepCount deletes the stored record with the same device, day, time
 * zone and user before inserting, so saving again replaces the record instead of adding one.
 * saveStepCountsAsync hands the marking of sync times to StepCountIdSyncTask on ExecutorManager,
 * and the other methods are direct reads.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.StepCount
import com.cyrorio.lib.base.common.ExecutorManager
import com.cyrorio.lib.base.utils.DateUtils
import java.util.Date

class StepCountDao : QueryDispatcher() {
    // removes the stored record of the same device, day, time zone and user
    private fun requireFields(stepCount: StepCount) {
        AppContextHolder.instance.database().stepCountDao.deleteByDevice(
            stepCount.deviceTypeId,
            stepCount.deviceUUID!!,
            stepCount.day!!,
            stepCount.timeZone!!,
            stepCount.userId!!
        )
    }

    fun getDay(userId: String, deviceTypeId: String, uuid: String): String {
        val stepCount =
            AppContextHolder.instance.database().stepCountDao.getLatest(userId, deviceTypeId, uuid)
        // With no stored record this returns Date(0) formatted as yyMMdd, which serves as the
        // earliest day; the text depends on the formatter's time zone.
        return stepCount?.day ?: DateUtils.getFormater("yyMMdd").format(Date(0))
    }

    fun getStepCountsForUser(userId: String): List<StepCount> {
        return AppContextHolder.instance.database().stepCountDao.getByUserId(userId)
    }

    fun queryStepCounts(
        userId: String,
        watchTypeId: String,
        uuid: String,
        day: String,
        endDay: String,
        limit: Int
    ): List<StepCount> {
        return AppContextHolder.instance.database()
            .stepCountDao
            .getByDayRange(userId, watchTypeId, uuid, day, endDay, limit)
    }

    fun saveStepCount(step: StepCount) {
        // The delete must run before the insert, or the new record would be removed along with the
        // old one.
        requireFields(step)
        AppContextHolder.instance.database().stepCountDao.insert(step)
    }

    fun saveStepCountsAsync(userId: String?, stepCounts: List<StepCount>) {
        // A null userId submits nothing. Otherwise the task runs later, so this returns before any
        // sync time is written.
        if (userId != null) ExecutorManager.getInstance()
            .submitTask(StepCountIdSyncTask(stepCounts, userId))
    }

    fun getLastRecordOfTheDay(userId: String, deviceId: Long, day: String): StepCount? {
        return AppContextHolder.instance.database().stepCountDao.getLastRecordOfTheDay(userId, deviceId, day)
    }

    fun queryByDay(userId: String, day: String, deviceId: Long): List<StepCount> {
        return AppContextHolder.instance.database().stepCountDao.queryByDay(userId, day, deviceId)
    }

    fun hasStepCount(
        userId: String,
        watchTypeId: String,
        uuid: String,
        day: String,
        type: Int
    ): Boolean {
        return AppContextHolder.instance.database().stepCountDao
            .getDayRecord(userId, watchTypeId, uuid, day, type) != null
    }

    fun listStepCounts(userId: String): List<StepCount> {
        // Returns what the DAO's getUnsynced query selects for the user, which is not the same
        // query that getStepCountsForUser uses.
        return AppContextHolder.instance.database().stepCountDao.getUnsynced(userId)
    }

}
