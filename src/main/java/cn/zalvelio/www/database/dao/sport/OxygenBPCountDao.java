/*
 * Declares the OxygenBPCount queries: rows still waiting to sync, a device's rows over a day
 * range, marking rows as synced, deleting by full key, and bulk insert. Room generates the code
 * that carries each one out.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.OxygenBPCount;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface OxygenBPCountDao {

    /**
     * Returns a user's rows whose syncTime is 0; updateSyncTime with a nonzero time takes rows out
     * of this result.
     */
    @Query("SELECT * FROM OxygenBPCount WHERE userId =:userId AND syncTime = 0")
    @NotNull
    List<OxygenBPCount> findUnsynced(@NotNull String userId);

    /**
     * Both bounds are inclusive, so day equal to either day or endDay is returned; day and endDay
     * are passed as strings, and rows come back ordered by day.
     */
    @Query("SELECT * FROM OxygenBPCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid " +
            "AND day >=:day AND day <=:endDay AND timeZone =:timeZone ORDER BY day")
    @NotNull
    List<OxygenBPCount> findByDeviceDay(@NotNull String userId, @NotNull String deviceTypeId,
                                        @NotNull String uuid, @NotNull String day, @NotNull String endDay, int timeZone);

    /**
     * Sets one syncTime on every listed id that also belongs to userId; ids of other users are
     * left untouched even when listed.
     */
    @Query("UPDATE OxygenBPCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids)")
    void updateSyncTime(long syncTime, @NotNull String userId, @NotNull List<Integer> ids);

    @Query("DELETE FROM OxygenBPCount WHERE deviceTypeId = :deviceTypeId AND deviceUUID =:deviceUUID " +
            "AND day =:day AND timeZone =:timeZone AND userId =:userId")
    void deleteByKey(@NotNull String deviceTypeId, @NotNull String deviceUUID, @NotNull String day,
                     int timeZone, @NotNull String userId);

    /**
     * Takes any number of rows in one call, and each row that clashes on a key replaces the stored
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull OxygenBPCount... items);

}
