package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.SportErrorEntity

class SportErrorDao {

    fun deleteByFlowId(flowId: String) {
        AppContextHolder.instance.database().sportErrorDao.deleteByFlowId(flowId)
    }

    // Removes the errors of the flow that lie outside [startTime, endTime] or are malformed
    fun deleteErrorsBetween(flowId: String, startTime: Long, endTime: Long) {
        // Bounds are inclusive: an error starting or ending exactly at startTime or endTime is
        // kept.
        AppContextHolder.instance.database().sportErrorDao.deleteOutsideRange(flowId, startTime, endTime)
    }

    fun getByFlowId(flowId: String): List<SportErrorEntity> {
        return AppContextHolder.instance.database().sportErrorDao.getByFlowId(flowId)
    }
}
