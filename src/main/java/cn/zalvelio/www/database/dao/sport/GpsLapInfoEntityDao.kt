/*
 * Room dao for GPS lap rows grouped by flowId. Inserts replace conflicting rows, and a flow's laps
 * are read in id order or removed together in one transaction.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity

@Dao
interface GpsLapInfoEntityDao {

    companion object

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: GPSLapInfoEntity)

    @Query("DELETE FROM GPSLapInfoEntity WHERE flowId =:flowId")
    @Transaction
    fun deleteByFlowId(flowId: String)

    @Query("SELECT * FROM GPSLapInfoEntity WHERE flowId =:flowId order by id ")
    fun getByFlowId(flowId: String): List<GPSLapInfoEntity>
}
