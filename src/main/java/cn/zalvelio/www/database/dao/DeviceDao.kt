/*
 * Brings a user's stored devices in line with a given list through deviceDao: saveDevices removes
 * stored devices missing from the new list, then inserts every device in it.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.DeviceEntity

class DeviceDao {
    private fun getDevicesExcluding(userId: String, devices: List<DeviceEntity>): List<DeviceEntity> {
        val result = ArrayList<DeviceEntity>()
        for (device in getDevices(userId)) {
            // Membership uses DeviceEntity's equals, so a stored device is kept only if it equals
            // an entry in the new list.
            if(!devices.contains(device)) {
                result.add(device)
            }
        }
        return result
    }

    fun getDevices(userId: String): List<DeviceEntity> {
        return AppContextHolder.instance.database().deviceDao.getByUserId(userId)
    }

    fun saveDevices(userId: String?, deviceEntitys: List<DeviceEntity>) {
        userId?.apply {
            val deletes: List<DeviceEntity>? = getDevicesExcluding(this, deviceEntitys)
            // For example, stored A and B with the new list B and C deletes A, then inserts B and
            // C.
            deletes?.forEach {
                AppContextHolder.instance.database().deviceDao
                    .deleteByTypeUuidUser(it.type!!, it.uuid!!, it.userId!!)
            }
            deviceEntitys.forEach {
                AppContextHolder.instance.database().deviceDao.insert(it)
            }
        }
    }
}
