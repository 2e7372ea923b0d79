/*
 * Observes a user's phone step days between two days as LiveData from historyDayStepDao, and saves
 * days in bulk.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity
import com.cyrorio.lib.base.utils.EZLog

class PhoneDayStepDao : QueryDispatcher() {
    fun getPhoneDaySteps(startDay: String, endDay: String, uid: String): LiveData<List<HistoryPhoneDayStepEntity>> {
        return AppContextHolder.instance.database().historyDayStepDao.observeDaysInRange(startDay, endDay, uid)
    }

    fun savePhoneDaySteps(historyPhoneDayStepEntity: List<HistoryPhoneDayStepEntity>) {
        AppContextHolder.instance.database().historyDayStepDao.insertDays(historyPhoneDayStepEntity)
        // After the insert, the whole table is read back and each row is logged, so each save
        // costs a full-table read.
        val allPhoneDaySteps = AppContextHolder.instance.database().historyDayStepDao.getAllDays()
        allPhoneDaySteps.forEach {
            EZLog.d("queryAllData : $it")
        }
    }
}
