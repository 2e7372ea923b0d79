/*
 * Room dao for daily step rows per uid; reads skip rows with isDeleted set. One query emits
 * LiveData over a date range and another over a single date.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.StepDayDataEntity

@Dao
interface StepDayDataEntityDao {

    companion object

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: StepDayDataEntity)

    /**
     * Compares dates as strings with inclusive bounds, so the stored format must sort in date
     * order.
     */
    @Query("SELECT * FROM StepDayDataEntity WHERE date>=:startDate AND date<=:endDate and uid=:uid AND isDeleted=0")
    fun observeBetween(startDate: String, endDate: String, uid: String): LiveData<List<StepDayDataEntity>>

    @Query("SELECT * FROM StepDayDataEntity WHERE date=:startDate AND uid=:uid AND isDeleted=0 limit 1")
    fun observeByDate(startDate: String, uid: String): LiveData<StepDayDataEntity>

    /**
     * The list holds at most one row, the one with the highest VALUE for that date.
     */
    @Query("SELECT * FROM StepDayDataEntity WHERE date =:date and uid=:uid AND isDeleted=0 order by VALUE desc limit 1")
    fun getOrderedByValue(date: String, uid: String):MutableList<StepDayDataEntity>

    /**
     * Not filtered by isDeleted, so deleted rows still count toward the latest update time.
     */
    @Query("SELECT update_time FROM StepDayDataEntity WHERE uid=:uid order by update_time desc limit 1")
    fun getLastUpdateTime(uid: String):Long

    /**
     * Removes every row for this uid and date, whatever their isDeleted flag.
     */
    @Query("DELETE FROM StepDayDataEntity WHERE uid=:uid and date =:date")
    fun deleteByDate(uid: String, date: String)

}
