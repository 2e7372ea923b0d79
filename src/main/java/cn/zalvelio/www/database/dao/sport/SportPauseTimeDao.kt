/*
 * Room storage for the pause intervals of a flow: they are inserted one at a time, pruned against
 * the flow's start and end, and read ordered by pauseStartTime.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.SportPauseTimeEntity

@Dao
interface SportPauseTimeDao {
    companion object Holder

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sportPauseTimeEntity: SportPauseTimeEntity)

    @Query("DELETE FROM SportPauseTimeEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId: String)

    /**
     * Keeps only pauses lying strictly inside startTime..endTime whose start is before their end;
     * with 100..200, a 120–150 pause stays, while 100–150 and 150–150 are deleted.
     */
    @Query("DELETE FROM SportPauseTimeEntity WHERE flowId =:flowId AND (pauseStartTime <=:startTime OR pauseStartTime >=:endTime OR pauseEndTime <=:startTime OR pauseEndTime >=:endTime OR pauseStartTime >= pauseEndTime)")
    fun deleteInvalidPauses(flowId: String, startTime: Long, endTime: Long)

    @Query("SELECT * FROM SportPauseTimeEntity WHERE flowId =:flowId order by pauseStartTime")
    fun getByFlowId(flowId: String): List<SportPauseTimeEntity>
}
