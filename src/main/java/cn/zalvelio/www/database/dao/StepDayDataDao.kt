/*
 * Stores and observes per-day step summaries keyed by uid and date through the database's step-day
 * DAO. saveStepDay deletes the row for the entity's uid and date and then inserts it, so each save
 * replaces that day. Reads return LiveData straight from the DAO, or a map built from a
 * value-ordered query.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.StepDayDataEntity

class StepDayDataDao {

    private fun deleteStepDay(stepDayEntity: StepDayDataEntity) {
        AppContextHolder.instance.database().stepDayDataDao.deleteByDate(
            stepDayEntity.uid!!,
            stepDayEntity.date!!
        )
    }

    private fun insertStepDay(stepDayEntity: StepDayDataEntity) {
        AppContextHolder.instance.database().stepDayDataDao.insert(stepDayEntity)
    }

    /**
     * Returns the DAO's getLastUpdateTime result for the uid, not a count.
     */
    fun countStepDays(uid: String): Long {
        return AppContextHolder.instance.database().stepDayDataDao.getLastUpdateTime(uid)
    }

    fun getStepDaysLive(
        startDate: String,
        endDate: String,
        uid: String
    ): LiveData<List<StepDayDataEntity>> {
        return AppContextHolder.instance.database()
            .stepDayDataDao.observeBetween(startDate, endDate, uid)
    }

    /**
     * Rows with a null date are dropped. When dates repeat, the row that comes last in
     * getOrderedByValue's order wins, and the HashMap keeps no order.
     */
    fun getStepDayMap(date: String, uid: String): Map<String, StepDayDataEntity> {
        val daoResult =
            AppContextHolder.instance.database().stepDayDataDao
                .getOrderedByValue(date, uid)
        val result: MutableMap<String, StepDayDataEntity> = HashMap()
        val list =
            daoResult.filter{ it.date != null }
        list.forEach { stepDayEntity: StepDayDataEntity ->
            val key = stepDayEntity.date!!
            result[key] = stepDayEntity
        }
        return result
    }

    fun saveStepDay(stepEntity: StepDayDataEntity) {
        // A null uid or date throws in the delete before the insert runs, so the stored row stays
        // as it was.
        deleteStepDay(stepEntity)
        insertStepDay(stepEntity)
    }

    fun saveStepDays(stepEntities: List<StepDayDataEntity>) {
        if (stepEntities.isNotEmpty()) {
            for (stepEntity in stepEntities) {
                // Each entity is a separate delete and insert pair, so an exception partway
                // through leaves the earlier entities saved.
                saveStepDay(stepEntity)
            }
        }
    }

    fun getStepDayLive(startDate: String, uid: String): LiveData<StepDayDataEntity> {
        return AppContextHolder.instance.database().stepDayDataDao
            .observeByDate(startDate, uid)
    }

}
