/*
 * Wraps the database's pause-time DAO, reached through AppContextHolder, for pauses grouped by
 * flow id. savePauseTimes replaces a flow's stored pauses with the given list. The other methods
 * delete a flow's pauses, delete by a time range, or read them back.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.SportPauseTimeEntity

class SportPauseTimeDao {

    private fun savePauseTime(sportPauseTimeEntity: SportPauseTimeEntity) {
        AppContextHolder.instance.database().sportPauseTimeDao.insert(sportPauseTimeEntity)
    }

    fun deletePauseTimes(flowId: String?) {
        // A null flowId throws here before any query runs.
        AppContextHolder.instance.database().sportPauseTimeDao.deleteByFlowId(flowId!!)
    }

    fun deletePauseTimeRange(flowId: String, startTime: Long, endTime: Long) {
        AppContextHolder.instance.database().sportPauseTimeDao
            .deleteInvalidPauses(flowId, startTime, endTime)
    }

    fun savePauseTimes(sportPauseTimeEntities: List<SportPauseTimeEntity>) {
        // An empty list leaves stored pauses untouched. Only the first entity's flow is cleared,
        // so entities of other flows in the same list are added without clearing theirs.
        if (sportPauseTimeEntities.isNotEmpty()) {
            deletePauseTimes(sportPauseTimeEntities[0].flowId)
            for (sportPauseTimeEntity in sportPauseTimeEntities) {
                savePauseTime(sportPauseTimeEntity)
            }
        }
    }

    fun getPauseTimes(flowId: String): List<SportPauseTimeEntity> {
        return AppContextHolder.instance.database().sportPauseTimeDao.getByFlowId(flowId)
    }
}
