/*
 * Reads and writes menstrual cycle records for a Long id through mensesComeDao. Each method is a
 * single DAO call: blocking lookups return lists or nullable entities, and the observe methods
 * return LiveData.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.MensesComeEntity

class MensesComeRepository : QueryDispatcher() {

    /**
     * The lookup goes through findNextStartAfter with id and startDate, and yields null when
     * nothing matches.
     */
    fun getMensesCome(id: Long, startDate: String): MensesComeEntity? {
        return AppContextHolder.instance.database().mensesComeDao.findNextStartAfter(id, startDate)
    }

    /**
     * The id goes to deleteAllByDevice, which clears every record for that id rather than a single
     * row.
     */
    fun deleteMensesCome(id: Long) {
        AppContextHolder.instance.database().mensesComeDao.deleteAllByDevice(id)
    }

    fun insertMensesCome(data: MensesComeEntity) {
        AppContextHolder.instance.database().mensesComeDao.insert(data)
    }

    /**
     * Writes nothing: deletes id's cycles that start after data.endDate (data itself is saved by
     * insertMensesCome), so that the next generation predicts them again from data.
     */
    fun updateEndDate(data: MensesComeEntity, id: Long) {
        AppContextHolder.instance.database().mensesComeDao.deleteStartAfter(id, data.endDate)
    }

    fun observeMensesList(id: Long): LiveData<List<MensesComeEntity>> {
        return AppContextHolder.instance.database().mensesComeDao.findAllLive(id)
    }

    fun observeMensesCome(id: Long, startDate: String): LiveData<MensesComeEntity> {
        // Unlike getMensesCome, this queries findLatestBeforeLive, so the two can yield different
        // cycles for the same startDate.
        return AppContextHolder.instance.database().mensesComeDao.findLatestBeforeLive(id, startDate)
    }

    fun getMensesList(id: Long): List<MensesComeEntity> {
        return AppContextHolder.instance.database().mensesComeDao.findAllByDevice(id)
    }

    fun getLatestMenses(id: Long): MensesComeEntity? {
        return AppContextHolder.instance.database().mensesComeDao.findLatestByDevice(id)
    }
}
