/*
 * Declares the Room queries for one device's MensesComeEntity rows: a replacing insert, plain and
 * LiveData lookups, and deletes. startDate is passed and compared as a String, so ordering and the
 * <= and > filters are text comparisons. These match date order only if all stored values share
 * one fixed-width format.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.MensesComeEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface MensesComeDao {

    /**
     * With REPLACE, an insert whose key clashes with an existing row removes that row and writes
     * this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull MensesComeEntity entity);

    @NotNull
    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId")
    List<MensesComeEntity> findAllByDevice(long deviceId);


    /**
     * Emits the latest entry starting on or before the given date, or null when none exists, and
     * re-emits when the table changes.
     */
    @NotNull
    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId AND startDate <=:startDate ORDER BY startDate DESC LIMIT 1")
    LiveData<MensesComeEntity> findLatestBeforeLive(long deviceId, @NotNull String startDate);


    /**
     * Returns the earliest entry starting strictly after the date, or null if there is none.
     */
    @Nullable
    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId AND startDate >:startDate ORDER BY startDate LIMIT 1")
    MensesComeEntity findNextStartAfter(long deviceId, @NotNull String startDate);

    @Nullable
    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId ORDER BY startDate DESC LIMIT 1")
    MensesComeEntity findLatestByDevice(long deviceId);

    @Query("DELETE FROM  MensesComeEntity WHERE deviceId=:deviceId")
    void deleteAllByDevice(long deviceId);

    @Query("DELETE FROM  MensesComeEntity WHERE deviceId=:deviceId AND startDate > :startDate")
    void deleteStartAfter(long deviceId, @NotNull String startDate);

    @NotNull
    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId")
    LiveData<List<MensesComeEntity>> findAllLive(long deviceId);
}
