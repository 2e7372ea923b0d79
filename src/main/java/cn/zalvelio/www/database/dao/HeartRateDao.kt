/*
 * Stores and reads heart-rate samples grouped by flow id through heartRateDao. saveHeartRates
 * replaces a flow's samples, and the range methods pass a start and end time for one flow.
 * getHeartRateCount returns whatever getAverageHr yields.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.HeartRateEntity

class HeartRateDao {
    fun saveHeartRate(heartRateEntity: HeartRateEntity) {
        AppContextHolder.instance.database().heartRateDao.insert(heartRateEntity)
    }

    fun deleteHeartRates(flowId: String) {
        AppContextHolder.instance.database().heartRateDao.deleteByFlowId(flowId)
    }

    fun deleteHeartRatesInRange(flowId: String, startTime: Long, endTime: Long) {
        // Which rows are removed is decided by the deleteOutsideRange query this calls with the
        // window.
        AppContextHolder.instance.database().heartRateDao.deleteOutsideRange(flowId, startTime, endTime)
    }

    fun saveHeartRates(heartRateEntities: List<HeartRateEntity>) {
        if (heartRateEntities.isNotEmpty()) {
            // Only the first entity's flowId is cleared, so the list should hold one flow. Three
            // samples of flow F remove every stored F sample, then insert the three; an empty list
            // does nothing.
            AppContextHolder.instance.database().heartRateDao.deleteByFlowId(heartRateEntities.first().flowId!!)
            heartRateEntities.forEach {
                saveHeartRate(it)
            }
        }
    }

    fun getHeartRateCount(flowId: String): Int {
        return AppContextHolder.instance.database().heartRateDao.getAverageHr(flowId)
    }

    fun getHeartRatesInRange(flowId: String, startTime: Long, endTime: Long): List<HeartRateEntity> {
        return AppContextHolder.instance.database().heartRateDao.getBetween(flowId, startTime, endTime)
    }

    fun getHeartRates(flowId: String): List<HeartRateEntity> {
        return AppContextHolder.instance.database().heartRateDao.getByFlowId(flowId)
    }
}
