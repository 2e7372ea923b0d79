/*
 * Declares the Room queries for AdEntity: a bulk insert that replaces rows on conflict, lookups of
 * ads whose start and end times enclose a given time for one location or for several, and a delete
 * of every row.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.AdEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface AdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NotNull AdEntity... entityNoUpdate);

    /**
     * Returns null when no ad for the location covers time. When several ads overlap, the one with
     * the latest startTime wins.
     */
    @Nullable
    @Query("SELECT * FROM AdEntity WHERE startTime<=:time AND endTime>=:time AND locationId =:locationId ORDER BY startTime DESC limit 1")
    AdEntity getCurrentAd(@NotNull String time, int locationId);

    @NotNull
    @Query("SELECT * FROM AdEntity WHERE startTime<=:time AND endTime>=:time AND locationId in (:locationIdArray) ORDER BY startTime DESC")
    LiveData<List<AdEntity>> getAdsByLocations(@NotNull String time, @NotNull int[] locationIdArray);

    @Query("DELETE FROM AdEntity WHERE 1 = 1")
    void deleteAll();

}
