/*
 * Room access for per-day StepCount rows keyed by userId, device type, device UUID, day and
 * timeZone, with some lookups by deviceId instead. Inserts replace conflicting rows, and reads
 * cover a day range, a single day, the newest day or a whole user. A syncTime of 0 marks the rows
 * getUnsynced returns until updateSyncTime stamps them.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.StepCount

@Dao
interface StepCountDao {
    companion object Holder
    /**
     * Both day bounds are inclusive and compared as text, so day strings must sort in date order;
     * when day and endDay are equal, only that one day is returned.
     */
    @Query("SELECT * FROM StepCount WHERE userId =:userId AND deviceTypeId =:watchTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:endDay AND timeZone =:timeZone ORDER BY day")
    fun getByDayRange(userId: String, watchTypeId: String, uuid: String, day: String, endDay: String, timeZone: Int): List<StepCount>

    /**
     * REPLACE means a row that clashes on a key is replaced rather than kept, and vararg lets
     * callers write several rows in one call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg latestRecord: StepCount)

    // 获取最新的记录
    @Query("SELECT * FROM StepCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid ORDER BY day DESC limit 1")
    fun getLatest(userId: String, deviceTypeId: String, uuid: String): StepCount?

    @Query("SELECT * FROM StepCount WHERE userId =:userId AND deviceTypeId =:watchTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:day AND timeZone =:timeZone ORDER BY day limit 1")
    fun getDayRecord(userId: String, watchTypeId: String, uuid: String, day: String, timeZone: Int): StepCount?

    // 获取用户的全部记录
    @Query("SELECT * FROM StepCount WHERE userId =:userId")
    fun getByUserId(userId: String): List<StepCount>


    @Query("SELECT * FROM StepCount WHERE userId =:userId AND syncTime = 0")
    fun getUnsynced(userId: String): List<StepCount>

    @Query("DELETE FROM StepCount WHERE deviceTypeId =:deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId")
    fun deleteByDevice(deviceTypeId: Long, deviceUUID: String, day: String, timeZone: String, userId: String)

    /**
     * Only rows whose ID is in ids and that belong to userId are stamped; a non-zero syncTime
     * removes them from getUnsynced.
     */
    @Query("UPDATE StepCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids)")
    fun updateSyncTime(syncTime: Long, userId: String, ids: List<Int>)

    // 获取某天最后一条记录
    @Query("SELECT * FROM StepCount WHERE userId =:userId AND deviceId =:deviceId AND day =:day ORDER BY id DESC limit 1")
    fun getLastRecordOfTheDay(userId: String, deviceId: Long, day: String): StepCount?

    @Query("SELECT * FROM StepCount WHERE userId =:userId AND day =:day AND deviceId =:deviceId")
    fun queryByDay(userId: String, day: String, deviceId: Long): List<StepCount>
}
