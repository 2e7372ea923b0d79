/*
 * Lists, inserts and deletes device sync log rows through deviceSyncDao; deleteDeviceSyncs splits
 * id lists longer than 50 into chunks.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.log.DeviceSyncEntity
import kotlin.collections.slice
import kotlin.math.min

class DeviceSyncDao {
    fun getDeviceSyncs(userId: String): List<DeviceSyncEntity> {
        return AppContextHolder.instance.database().deviceSyncDao.findByUserId(userId)
    }

    fun saveDeviceSync(deviceSyncEntity: DeviceSyncEntity) {
        AppContextHolder.instance.database().deviceSyncDao.insert(deviceSyncEntity)
    }

    fun deleteDeviceSyncs(ids: List<Int>) {
        if (ids.size > 50) {
            // delete in chunks of at most 50 ids
            for (num in 0 until ids.size step 50) {
                AppContextHolder.instance.database().deviceSyncDao
                    .deleteByIds(ids.slice(IntRange(num, min(50, ids.size - num) + num - 1)))
            }
        } else {
            AppContextHolder.instance.database().deviceSyncDao.deleteByIds(ids)
        }
    }
}
