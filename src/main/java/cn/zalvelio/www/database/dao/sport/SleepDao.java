/*
 * Declares the Room queries for sleep records: those whose updateTime is not 1, ordered by
 * startTime; a single lookup by user, device, start time and time zone; and insert-or-replace and
 * update writes.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.zalvelio.www.database.entity.SleepEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface SleepDao {

    @Query("SELECT * FROM SleepEntity WHERE updateTime != 1 ORDER BY startTime")
    @NotNull
    List<SleepEntity> getUnupdated();

    /**
     * limit 1 returns at most one match, and null when there is none.
     */
    @Query("SELECT * FROM SleepEntity WHERE userId =:userId AND deviceId = :deviceId and startTime =:startTime AND timeZone =:timeZone limit 1")
    @Nullable
    SleepEntity findByUserDeviceStartAndZone(long userId, long deviceId, @NotNull String startTime, int timeZone);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull SleepEntity entity);

    @Update
    void update(@NotNull SleepEntity entity);
}
