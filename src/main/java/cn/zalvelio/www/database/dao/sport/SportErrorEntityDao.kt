/*
 * Room dao for a flow's error intervals, which are read in order of errorStartTime.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Query

import cn.zalvelio.www.database.entity.SportErrorEntity

@Dao
interface SportErrorEntityDao {

    companion object

    @Query("DELETE FROM SportErrorEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId: String)

    /**
     * Removes a row if either endpoint falls outside the inclusive range or its start comes after
     * its end. With a range of 100 to 200, an error from 150 to 210 is removed.
     */
    @Query("DELETE FROM SportErrorEntity WHERE flowId =:flowId AND (errorStartTime <:startTime OR errorStartTime >:endTime OR errorStartTime > errorEndTime  OR errorEndTime <:startTime OR errorEndTime >:endTime)")
    fun deleteOutsideRange(flowId: String, startTime: Long, endTime:Long)

    @Query("SELECT * FROM SportErrorEntity WHERE flowId =:flowId order by errorStartTime")
    fun getByFlowId(flowId:String):List<SportErrorEntity>

}
