/*
 * Returns the GoMoreDataEntity stored for a flow id through goMoreDataDao, or null when there is
 * none.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.query.GoMoreDataEntity

class GoMoreDataDao {
    fun getGoMoreData(flowId: String): GoMoreDataEntity? {
        return AppContextHolder.instance.database().goMoreDataDao.getByFlowId(flowId)
    }
}
