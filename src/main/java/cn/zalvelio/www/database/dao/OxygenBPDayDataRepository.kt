/*
 * Stores and reads daily oxygen and blood pressure records per user through oxygenBPDayDao.
 * saveDayDataList replaces records one by one, deleting each entity's stored match in deleteEntity
 * before inserting it. Reads come in oxygen and blood pressure variants: monthly lookups build a
 * prefix pattern from the month, and two observers return LiveData.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity

class OxygenBPDayDataRepository : QueryDispatcher() {

    private fun deleteEntity(entity: OxygenBPDayDataEntity) {
        // Records are matched by uid and date when serverId is null or empty, otherwise by
        // serverId alone.
        if (TextUtils.isEmpty(entity.serverId)) {
            AppContextHolder.instance.database().oxygenBPDayDao.deleteByUidAndDate(entity.uid, entity.date)
        } else {
            AppContextHolder.instance.database().oxygenBPDayDao.deleteByServerId(entity.serverId)
        }
    }

    private fun insertEntity(entity: OxygenBPDayDataEntity) {
        AppContextHolder.instance.database().oxygenBPDayDao.insert(entity)
    }

    fun observeDayData(uid: String): LiveData<OxygenBPDayDataEntity> {
        return AppContextHolder.instance.database().oxygenBPDayDao.getLatestOxygenLive(uid)
    }

    /**
     * The earliest day with blood pressure (isBPChart) or oxygen data; "" when there is none.
     */
    fun getDayDataId(uid: String, isBPChart: Boolean): String {
        return if (isBPChart) {
            AppContextHolder.instance.database().oxygenBPDayDao.getEarliestBloodPressureDate(uid)
        } else {
            AppContextHolder.instance.database().oxygenBPDayDao.getEarliestOxygenDate(uid)
        } ?: ""
    }

    fun getDayDataForMonth(month: String, uid: String): List<OxygenBPDayDataEntity> {
        // The month string gets a trailing % before the query, so callers pass a bare month
        // prefix; getMonthDayData does the same with getValidByMonth.
        return AppContextHolder.instance.database().oxygenBPDayDao.getOxygenByMonth(month + "%", uid)
    }

    fun saveDayDataList(list: List<OxygenBPDayDataEntity>?) {
        list?.let {
            for (entity in it){
                deleteEntity(entity)
                insertEntity(entity)
            }
        }
    }

    fun observeLatestDayData(uid: String): LiveData<OxygenBPDayDataEntity> {
        // observeDayData observes the latest oxygen row, while this method observes the latest
        // blood pressure row.
        return AppContextHolder.instance.database().oxygenBPDayDao.getLatestBloodPressureLive(uid)
    }

    fun getMonthDayData(month: String, uid: String): List<OxygenBPDayDataEntity> {
        return AppContextHolder.instance.database().oxygenBPDayDao.getValidByMonth(month + "%", uid)
    }

    fun countDayData(uid: String): Long {
        return AppContextHolder.instance.database().oxygenBPDayDao.getLatestUpdateTime(uid)
    }

}
