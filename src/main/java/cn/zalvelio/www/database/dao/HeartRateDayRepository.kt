/*
 * Stores and reads per-user heart-rate day records through hrDayDataDao, reached via the
 * AppContextHolder singleton. saveDayDataList replaces records one at a time, and deleteEntity
 * picks the key used to delete the old row. The other methods pass their arguments straight to DAO
 * queries, two of them returning LiveData.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.HRDayDataEntity

class HeartRateDayRepository {

    /**
     * Rows with no serverId are matched by uid and date, others by serverId alone; in the first
     * case a null uid or date throws at !!.
     */
    private fun deleteEntity(entity: HRDayDataEntity) {
        if (TextUtils.isEmpty(entity.serverId)) {
            AppContextHolder.instance.database().hrDayDataDao.deleteByDate(entity.uid!!, entity.date!!)
        } else {
            AppContextHolder.instance.database().hrDayDataDao.deleteByServerId(entity.serverId!!)
        }
    }

    private fun insertEntity(entity: HRDayDataEntity) {
        AppContextHolder.instance.database().hrDayDataDao.insert(entity)
    }

    fun observeDayData(uid: String): LiveData<HRDayDataEntity> {
        return AppContextHolder.instance.database().hrDayDataDao.observeLatestValid(uid)
    }

    fun observeDayDataRange(startDate: String, endDate: String, uid: String): LiveData<List<HRDayDataEntity>> {
        return AppContextHolder.instance.database().hrDayDataDao.observeBetween(startDate, endDate, uid)
    }

    fun getDayData(startDate: String, uid: String): HRDayDataEntity? {
        return AppContextHolder.instance.database().hrDayDataDao.getByDate(startDate, uid)
    }

    /**
     * A null list does nothing, and each entity's old match is deleted before it is inserted.
     */
    fun saveDayDataList(list: List<HRDayDataEntity>?) {
        list?.let {
            for (entity in it){
                deleteEntity(entity)
                insertEntity(entity)
            }
        }
    }

    fun countDayData(uid: String): Long {
        return AppContextHolder.instance.database().hrDayDataDao.getLastUpdateTime(uid)
    }

}
