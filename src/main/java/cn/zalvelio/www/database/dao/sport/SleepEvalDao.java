/*
 * Declares the Room queries for sleep evaluation rows, each scoped to one userId, and Room
 * generates the implementation from the annotations. Lists come back ordered by startTime or
 * endTime, and the single-value queries pick one row with limit 1.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.SleepEvalEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface SleepEvalDao {

    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND year = :year ORDER BY startTime")
    @NotNull
    List<SleepEvalEntity> loadByYear(@NotNull String userId, int year);

    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND month = :month AND year =:year ORDER BY startTime")
    @NotNull
    List<SleepEvalEntity> loadByMonth(@NotNull String userId, int month, int year);

    /**
     * Half-open range: a row whose startTime equals the startTime argument is included, while one
     * equal to endTime is excluded. Both arguments are bound as strings, so the range follows the
     * column's string ordering.
     */
    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND startTime >= :startTime AND startTime < :endTime ORDER BY startTime")
    @NotNull
    List<SleepEvalEntity> loadByTimeRange(@NotNull String userId, @NotNull String startTime, @NotNull String endTime);

    /**
     * REPLACE removes any row that clashes on a key and writes the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull SleepEvalEntity sleepEvalEntity);

    /**
     * Rows with an updateTime of zero or less are skipped, so they never count as the latest.
     */
    @Query("SELECT updateTime FROM SleepEvalEntity WHERE userId =:userId AND updateTime > 0 ORDER BY updateTime DESC limit 1")
    long getLatestUpdateTime(@NotNull String userId);

    /**
     * Null when the user has no rows.
     */
    @Query("SELECT startTime FROM SleepEvalEntity WHERE userId =:userId ORDER BY startTime asc limit 1")
    @Nullable
    String getEarliestStartTime(@NotNull String userId);

    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId ORDER BY endTime DESC")
    @NotNull
    List<SleepEvalEntity> getAllOrderedByEndTime(@NotNull String userId);

    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId ORDER BY startTime DESC limit 1")
    @NotNull
    LiveData<SleepEvalEntity> getLatestLiveData(@NotNull String userId);
}
