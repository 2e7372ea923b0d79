/*
 * Room storage for LocationEntity points grouped by flowId, with inserts, whole-flow deletion,
 * trimming to a time window and time-ordered reads.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.LocationEntity

@Dao
interface LocationDao {
    companion object Holder

    @Query("DELETE FROM LocationEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(locationEntity: LocationEntity)

    /**
     * Keeps points with startTime <= time <= endTime; with a window of 100..200, times 99 and 201
     * are removed but 100 and 200 stay.
     */
    @Query("DELETE FROM LocationEntity WHERE flowId=:flowId AND (time <:startTime OR time >:endTime)")
    fun deleteByFlowIdAndTimeRange(flowId: String, startTime: Long, endTime: Long)

    @Query("SELECT * FROM LocationEntity WHERE flowId =:flowId order by time ")
    fun getByFlowId(flowId: String): List<LocationEntity>

    /**
     * Half-open window: a point at time 200 is excluded when endTime is 200.
     */
    @Query("SELECT * FROM LocationEntity where flowId =:flowId and time >=:startTime and time <:endTime order by time asc")
    fun getByFlowIdAndTimeRange(flowId: String, startTime: Long, endTime: Long): List<LocationEntity>
}
