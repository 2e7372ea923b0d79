/*
 * Wraps the sleep table's Room access through the shared database from AppContextHolder. Callers
 * can fetch rows, add one, or test whether a matching record exists without handling the database
 * object.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.SleepEntity

class SleepDao: QueryDispatcher() {

    fun getAll(): List<SleepEntity> {
        return AppContextHolder.instance.database().sleepDao.getUnupdated()
    }

    fun insert(sleepEntity: SleepEntity){
        AppContextHolder.instance.database().sleepDao.insert(sleepEntity)
    }

    /**
     * Returns true when the lookup with these four values finds a row. The row itself is not
     * returned to the caller.
     */
    fun hasSleep(begin: Long, end: Long, startTime: String, type: Int): Boolean {
        val sleepEntity = AppContextHolder.instance.database().sleepDao.findByUserDeviceStartAndZone(begin, end, startTime, type)
        return sleepEntity != null
    }

    fun delete(sleepEntity: SleepEntity) {
        AppContextHolder.instance.database().sleepDao.update(sleepEntity)
    }
}
