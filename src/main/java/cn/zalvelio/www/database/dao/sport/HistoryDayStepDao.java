/*
 * Room data-access interface for per-day step rows tied to a uid: one query watches a day range as
 * LiveData, one reads every row once, and one writes a batch that overwrites any conflicting rows.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface HistoryDayStepDao {
    /**
     * Both day bounds are inclusive, and only rows whose uid equals the given one are returned.
     */
    @Query("SELECT * FROM HistoryPhoneDayStepEntity WHERE day >= :startDay AND day <= :endDay AND uid =:uid")
    @NotNull
    LiveData<List<HistoryPhoneDayStepEntity>> observeDaysInRange(@NotNull String startDay, @NotNull String endDay, @NotNull String uid);
    @Query("SELECT * FROM HistoryPhoneDayStepEntity")
    @NotNull
    List<HistoryPhoneDayStepEntity> getAllDays();
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDays(@NotNull List<HistoryPhoneDayStepEntity> days);
}
