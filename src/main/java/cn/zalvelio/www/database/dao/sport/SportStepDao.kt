/*
 * Room storage for the SportStepEntity samples of a flow, with inserts, deletion of the whole flow
 * or of rows outside a window, and paged reads ordered by time.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.SportStepEntity

@Dao
interface SportStepDao {
    companion object Holder

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sportStepEntity: SportStepEntity)

    /**
     * Uses SQLite's LIMIT offset,count form: it skips offset rows and returns up to 500, so offset
     * 1000 yields rows 1001 to 1500.
     */
    @Query("SELECT * FROM SportStepEntity WHERE flowId =:flowId order by time limit :offset,500")
    fun getPageByFlowId(flowId: String, offset: Int): List<SportStepEntity>

    @Query("DELETE FROM SportStepEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId: String)

    @Query("DELETE FROM SportStepEntity WHERE flowId =:flowId AND (time <:startTime OR time >:endTime)")
    fun deleteByFlowIdAndTimeRange(flowId: String, startTime: Long, endTime: Long)
}
