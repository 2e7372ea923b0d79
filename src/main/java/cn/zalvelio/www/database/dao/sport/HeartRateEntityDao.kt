/*
 * Room dao for per-sample heart-rate rows of a flow, read in time order. It also offers an
 * average, a trim to a time window, and reads within a window.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.HeartRateEntity

@Dao
interface HeartRateEntityDao {

    companion object

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: HeartRateEntity)

    /**
     * Values of 0 or less are excluded, so samples 0, 70 and 80 average to 75.
     */
    @Query("SELECT avg(value) avgHr FROM HeartRateEntity WHERE flowId =:flowId and value > 0 ")
    fun getAverageHr(flowId: String):Int

    @Query("DELETE FROM HeartRateEntity WHERE flowId = :flowId")
    fun deleteByFlowId(flowId:String)

    /**
     * Keeps rows whose time lies in the inclusive range. With bounds 100 and 200, a sample at 200
     * stays.
     */
    @Query("DELETE FROM HeartRateEntity WHERE flowId = :flowId AND (time <:startTime OR time >:endTime)")
    fun deleteOutsideRange(flowId: String, startTime: Long, endTime:Long)

    @Query("SELECT * FROM HeartRateEntity WHERE flowId =:flowId order by time")
    fun getByFlowId(flowId: String):List<HeartRateEntity>

    /**
     * Uses a half-open range: with bounds 100 and 200, a sample at 200 is not returned, unlike in
     * deleteOutsideRange.
     */
    @Query("SELECT * FROM HeartRateEntity WHERE flowId =:flowId and  time >=:startTime and time <:endTime order by time")
    fun getBetween(flowId: String, startTime:Long, endTime:Long):List<HeartRateEntity>


}
