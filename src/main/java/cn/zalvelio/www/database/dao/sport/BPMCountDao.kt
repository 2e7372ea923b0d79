/*
 * Room data access for per-day BPMCount rows, each scoped by userId, deviceTypeId, deviceUUID, day
 * and timeZone. Rows are written with replace-on-conflict inserts and read for one day or a day
 * range. Upload is tracked through syncTime: getUnsynced picks rows whose syncTime is 0, and
 * updateSyncTime stamps them by id afterwards.
 */
package cn.zalvelio.www.database.dao.sport

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.BPMCount

@Dao
interface BPMCountDao {
    companion object Holder
    @Query("DELETE FROM BPMCount WHERE deviceTypeId = :deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId")
    fun deleteByDevice(deviceTypeId: String, deviceUUID: String, day: String, timeZone: String, userId: String)

    /**
     * Both bounds use the same day, so this matches only that exact day and returns at most one
     * row as a raw Cursor, which the caller must close.
     */
    @Query("SELECT * FROM BPMCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:day AND timeZone =:timeZone  ORDER BY day limit 1")
    fun getDayCursor(userId: String, deviceTypeId: String, uuid: String, day: String, timeZone: Int): Cursor

    @Query("SELECT * FROM BPMCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:endDay AND timeZone =:timeZone ORDER BY day")
    fun getByDayRange(userId: String, deviceTypeId: String, uuid: String, day: String, endDay: String, timeZone: Int): List<BPMCount>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg bpmCount: BPMCount)

    @Query("SELECT * FROM BPMCount WHERE userId =:userId")
    fun getByUserId(userId: String): List<BPMCount>

    // 获取最新的记录
    @Query("SELECT * FROM BPMCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid ORDER BY day DESC limit 1")
    fun getLatest(userId: String, deviceTypeId: String, uuid: String): BPMCount?

    @Query("SELECT * FROM BPMCount WHERE userId =:userId AND syncTime = 0")
    fun getUnsynced(userId: String): List<BPMCount>

    /**
     * Unlike deleteByDevice, this ignores userId and timeZone, so it removes that device's day for
     * every user and zone.
     */
    @Query("DELETE FROM BPMCount WHERE deviceTypeId = :deviceTypeId AND deviceUUID =:deviceUUID AND day =:day")
    fun deleteByDeviceAndDay(deviceTypeId: String, deviceUUID: String, day: String)

    @Query("UPDATE BPMCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids)")
    fun updateSyncTime(syncTime: Long, userId: String, ids: List<Int>)
}
