/*
 * Room dao for sport data rows keyed by flowId. Inserts replace a conflicting row, and a flow's
 * rows are read or deleted together, with no ordering applied.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.SportDataEntity

@Dao
interface SportDataEntityDao {

    companion object

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: SportDataEntity)

    @Query("DELETE FROM SportDataEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId: String)

    @Query("SELECT * FROM SportDataEntity WHERE flowId =:flowId")
    fun getByFlowId(flowId:String):List<SportDataEntity>

}
