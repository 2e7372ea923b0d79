/*
 * Room DAO for weight measurements: reads leave out rows whose deleteInt is not 0 and, for the two
 * valid-weight queries, rows with either error flag not 0, sorted newest weightTime first; writes
 * either replace or keep a conflicting row.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.zalvelio.www.database.entity.WeightEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface WeightDao {
    @Query("SELECT * FROM WeightEntity WHERE biaErrFlag = 0 AND bceErrFlag = 0 AND deleteInt = 0 ORDER BY weightTime DESC LIMIT 1 ")
    @NotNull
    WeightEntity getLatestWeight();
    @Query("SELECT * FROM WeightEntity WHERE biaErrFlag = 0 AND bceErrFlag = 0 AND deleteInt = 0 ORDER BY weightTime DESC")
    @NotNull
    List<WeightEntity> getValidWeights();
    @Query("SELECT * FROM WeightEntity WHERE deleteInt = 0 ORDER BY weightTime DESC")
    @NotNull
    List<WeightEntity> getAllWeights();
    @Query("SELECT * FROM WeightEntity WHERE weightTime = :weightTime ")
    @NotNull
    WeightEntity getWeightByTime(long weightTime);
    /**
     * Rows with updateTime exactly 0 are returned; any other value, NULL included, is left out.
     */
    @Query("SELECT * FROM WeightEntity WHERE updateTime = 0 ")
    @NotNull
    List<WeightEntity> getUnsyncedWeights();
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWeight(@NotNull WeightEntity weight);
    /**
     * IGNORE leaves an existing conflicting row untouched and drops the new one, whereas
     * insertWeight overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertWeightIgnore(@NotNull WeightEntity weight);
    @Update
    void updateWeight(@NotNull WeightEntity weight);
}
