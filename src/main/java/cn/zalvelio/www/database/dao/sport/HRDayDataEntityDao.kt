/*
 * Room dao for daily heart-rate rows per uid. Read queries skip rows with isDeleted set, while the
 * delete queries remove rows outright.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.HRDayDataEntity

@Dao
interface HRDayDataEntityDao {

    companion object

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: HRDayDataEntity)

    /**
     * Both date bounds are inclusive and compared as strings, so the stored date format must sort
     * lexicographically in date order.
     */
    @Query("SELECT * FROM HRDayDataEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid AND isDeleted=0")
    fun observeBetween(startDate: String, endDate: String, uid: String): LiveData<List<HRDayDataEntity>>

    /**
     * When a date has several rows, picks the one with the highest update_time.
     */
    @Query("SELECT * FROM HRDayDataEntity WHERE date=:startDate AND uid =:uid AND isDeleted=0 order by update_time desc limit 1")
    fun getByDate(startDate: String, uid: String):HRDayDataEntity?

    @Query("SELECT update_time FROM HRDayDataEntity WHERE uid=:uid order by update_time desc limit 1")
    fun getLastUpdateTime(uid: String):Long

    /**
     * Removes every row for this uid and date, including rows already flagged as deleted.
     */
    @Query("DELETE FROM HRDayDataEntity WHERE uid = :uid and date =:date")
    fun deleteByDate(uid: String, date: String)

    @Query("DELETE FROM HRDayDataEntity WHERE serverId = :serverId")
    fun deleteByServerId(serverId: String)

    /**
     * Ignores rows whose value is 0 or less, then emits the one with the latest date.
     */
    @Query("SELECT * FROM HRDayDataEntity WHERE uid =:uid AND isDeleted=0 AND value > 0 order by date desc limit 1")
    fun observeLatestValid(uid: String): LiveData<HRDayDataEntity>

}
