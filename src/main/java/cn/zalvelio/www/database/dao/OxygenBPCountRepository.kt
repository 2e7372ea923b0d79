/*
 * Keeps oxygen and blood pressure count rows per user and device through oxygenBPCountDao. It
 * reads unsynced or ranged rows and inserts with prior deletion of the same key. Marking rows
 * synced is handed to OxygenBPCountSaveTask via ExecutorManager.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.OxygenBPCount
import com.cyrorio.lib.base.common.ExecutorManager

class OxygenBPCountRepository : QueryDispatcher() {

    fun getOxygenBPCounts(userId: String): List<OxygenBPCount> {
        return AppContextHolder.instance.database().oxygenBPCountDao.findUnsynced(userId)
    }

    fun getOxygenBPCountsInRange(
        userId: String,
        deviceTypeId: String,
        uuid: String,
        day: String,
        endDay: String,
        limit: Int
    ): List<OxygenBPCount> {
        return AppContextHolder.instance.database().oxygenBPCountDao
            .findByDeviceDay(userId, deviceTypeId, uuid, day, endDay, limit)
    }

    fun insertOxygenBPCount(bpm: OxygenBPCount) {
        // avoid duplicate
        AppContextHolder.instance.database().oxygenBPCountDao
            .deleteByKey(bpm.deviceTypeId.toString() + "", bpm.deviceUUID, bpm.day, bpm.timeZone, bpm.userId)
        // The delete must run first: it clears the key built from deviceTypeId, device UUID, day,
        // time zone and userId, so this insert is left as the row for it.
        AppContextHolder.instance.database().oxygenBPCountDao.insert(bpm)
    }

    fun saveOxygenBPCounts(uuid: String?, oxygenBPCounts: List<OxygenBPCount>) {
        // A null uuid skips the sync update entirely.
        uuid?.let {
            ExecutorManager.getInstance().submitTask(OxygenBPCountSaveTask(oxygenBPCounts, it))
        }
    }

}
