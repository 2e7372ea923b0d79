/*
 * Read-only Room lookup of the GoMoreDataEntity row for one flowId, returning null when none
 * exists.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Query
import cn.zalvelio.www.database.entity.query.GoMoreDataEntity

@Dao
interface GoMoreDataDao {
    companion object Holder

    @Query("SELECT * FROM GoMoreDataEntity WHERE flowId =:flowId")
    fun getByFlowId(flowId: String): GoMoreDataEntity?
}
