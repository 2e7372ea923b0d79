/*
 * Manages sport data rows keyed by flowId through the Room dao, and adds a replace step that
 * clears a flow before writing.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.SportDataEntity

class SportDataDao {

    /**
     * Runs delete and then insert as two separate calls, so the flow ends with this entity as its
     * only row.
     */
    fun replace(sportDataEntity: SportDataEntity) {
        deleteByFlowId(sportDataEntity.flowId)
        insert(sportDataEntity)
    }

    /**
     * A null flowId throws NullPointerException at !! before any query runs.
     */
    fun deleteByFlowId(flowId: String?) {
        AppContextHolder.instance.database().sportDataDao.deleteByFlowId(flowId!!)
    }

    fun getByFlowId(flowId: String): List<SportDataEntity> {
        return AppContextHolder.instance.database().sportDataDao.getByFlowId(flowId)
    }

    fun insert(locationEntity: SportDataEntity) {
        AppContextHolder.instance.database().sportDataDao.insert(locationEntity)
    }
}
