/*
 * Wraps the bpmCountDao queries for per-day BPM count rows keyed by user, device type, device
 * UUID, day and time zone. saveBpmCount replaces the row for one key. hasBpmCount and getLastDay
 * inspect what is stored. saveBpmCountsInBackground hands the marking of rows as synced to
 * BpmCountSyncTask on ExecutorManager.
 */
package cn.zalvelio.www.database.dao

import android.database.Cursor
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.BPMCount
import com.cyrorio.lib.base.common.ExecutorManager
import com.cyrorio.lib.base.utils.DateUtils
import java.util.Date

class BpmCountDao : QueryDispatcher() {
    fun getUserBpmCounts(userId: String): List<BPMCount> {
        return AppContextHolder.instance.database().bpmCountDao.getByUserId(userId)
    }

    fun getBpmCountsInRange(userId: String, deviceTypeId: String, uuid: String, day: String, endDay: String, timeZone: Int): List<BPMCount> {
        return AppContextHolder.instance.database().bpmCountDao.getByDayRange(userId, deviceTypeId, uuid, day, endDay, timeZone)
    }

    /**
     * Deletes any row with the same device type, UUID, day, time zone and user before inserting,
     * so one row per key is kept. A null key field throws at !! before anything is deleted, and a
     * null deviceTypeId becomes the string "null".
     */
    fun saveBpmCount(bpm: BPMCount) {
        AppContextHolder.instance.database().bpmCountDao
            .deleteByDevice(
                "" + bpm.deviceTypeId,
                bpm.deviceUUID!!,
                bpm.day!!,
                bpm.timeZone!!,
                bpm.userId!!
            )
        AppContextHolder.instance.database().bpmCountDao.insert(bpm)
    }

    fun deleteBpmCounts(deviceTypeId: String, deviceUUID: String, day: String) {
        AppContextHolder.instance.database().bpmCountDao
            .deleteByDeviceAndDay(deviceTypeId, deviceUUID, day)
    }

    fun saveBpmCountsInBackground(userId: String?, bpmCounts: List<BPMCount>) {
        // A null user id submits nothing.
        userId?.apply {
            ExecutorManager.getInstance().submitTask(BpmCountSyncTask(bpmCounts, this))
        }
    }

    fun hasBpmCount(userId: String, watchTypeId: String, uuid: String, day: String, timeZone: Int): Boolean {
        val cursor = AppContextHolder.instance.database().bpmCountDao
            .getDayCursor(
                userId,
                watchTypeId,
                uuid,
                day,
                timeZone
            )
        // The count is read before the cursor is closed, since a closed cursor can't be queried.
        val count = cursor.count
        cursor.close()
        return count > 0
    }

    fun getLastDay(userId: String, deviceTypeId: String, uuid: String): String {
        val last =
            AppContextHolder.instance.database().bpmCountDao.getLatest(userId, deviceTypeId, uuid)
        if (null != last) {
            val lastDay = last.day
            if (lastDay != null) {
                return lastDay
            }
        }

        // With no stored row, or no day on it, this falls back to the Unix epoch formatted as
        // yyMMdd, so callers still get a six-character day.
        return DateUtils.getFormater("yyMMdd").format(Date(0))
    }

    fun getBpmCountsForUser(userId: String): List<BPMCount> {
        return AppContextHolder.instance.database().bpmCountDao.getUnsynced(userId)
    }
}
