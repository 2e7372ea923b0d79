package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.MensesComeEntity

class MensesComeRepository : QueryDispatcher() {

    /**
     * Returns null when no record matches id and startDate.
     */
    fun getMensesCome(id: Long, startDate: String): MensesComeEntity? {
        return AppContextHolder.instance.database().mensesComeDao.getMensesCome(id, startDate)
    }

    fun deleteMensesCome(id: Long) {
        AppContextHolder.instance.database().mensesComeDao.deleteMensesCome(id)
    }

    fun insertMensesCome(data: MensesComeEntity) {
        AppContextHolder.instance.database().mensesComeDao.insertMensesCome(data)
    }

    /**
     * Only data.endDate is written, and the row is chosen by id alone, not by any id held in data.
     */
    fun updateEndDate(data: MensesComeEntity, id: Long) {
        AppContextHolder.instance.database().mensesComeDao.updateEndDate(id, data.endDate)
    }

    fun observeMensesList(id: Long): LiveData<List<MensesComeEntity>> {
        return AppContextHolder.instance.database().mensesComeDao.observeMensesList(id)
    }

    fun observeMensesCome(id: Long, startDate: String): LiveData<MensesComeEntity> {
        return AppContextHolder.instance.database().mensesComeDao.observeMensesCome(id, startDate)
    }

    fun getMensesList(id: Long): List<MensesComeEntity> {
        return AppContextHolder.instance.database().mensesComeDao.getMensesList(id)
    }

    /**
     * Returns null when the user has no records.
     */
    fun getLatestMenses(id: Long): MensesComeEntity? {
        return AppContextHolder.instance.database().mensesComeDao.getLatestMenses(id)
    }
}
