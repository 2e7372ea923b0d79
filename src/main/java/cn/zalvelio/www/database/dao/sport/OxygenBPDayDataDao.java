/*
 * Declares Room queries over OxygenBPDayDataEntity rows keyed by uid and date. It has separate
 * readers for oxygen days, where avgOxygenData is above 0, and for blood pressure days, where both
 * avgSBPData and avgDBPData are above 0. The month readers and earliest-date lookups skip rows
 * with isDeleted set, while the latest-row LiveData queries and getLatestUpdateTime apply no
 * isDeleted filter. Rows are removed outright, either by uid and date or by serverId.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface OxygenBPDayDataDao {
    /**
     * REPLACE removes any existing row that conflicts on a key or unique constraint and writes the
     * new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull OxygenBPDayDataEntity dayData);

    /**
     * month is matched with LIKE, so the caller supplies the pattern; without a % wildcard, only
     * dates equal to the text match.
     */
    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE date LIKE :month AND uid =:uid AND avgOxygenData > 0 AND isDeleted=0")
    @NotNull
    List<OxygenBPDayDataEntity> getOxygenByMonth(@NotNull String month, @NotNull String uid);

    @Query("SELECT date FROM OxygenBPDayDataEntity WHERE uid =:uid AND isDeleted=0 AND avgOxygenData > 0 order by date asc limit 1")
    @Nullable
    String getEarliestOxygenDate(@NotNull String uid);

    /**
     * With no row for uid, the primitive long comes back as 0.
     */
    @Query("SELECT update_time FROM OxygenBPDayDataEntity WHERE uid=:uid order by update_time desc limit 1")
    long getLatestUpdateTime(@NotNull String uid);

    @Query("DELETE FROM OxygenBPDayDataEntity WHERE uid = :uid and date =:date")
    void deleteByUidAndDate(@NotNull String uid, @NotNull String date);

    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE date LIKE :month AND uid =:uid AND avgSBPData>0 AND avgDBPData>0 AND isDeleted=0")
    @NotNull
    List<OxygenBPDayDataEntity> getValidByMonth(@NotNull String month, @NotNull String uid);

    @Query("DELETE FROM OxygenBPDayDataEntity WHERE serverId = :serverId")
    void deleteByServerId(@NotNull String serverId);

    /**
     * No isDeleted filter is applied, so a flagged row can be the one emitted, and the LiveData
     * value is null while no row matches.
     */
    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE uid =:uid AND avgSBPData>0 AND avgDBPData>0 ORDER BY date DESC limit 1")
    @NotNull
    LiveData<OxygenBPDayDataEntity> getLatestBloodPressureLive(@NotNull String uid);

    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE uid =:uid AND avgOxygenData > 0 ORDER BY date DESC limit 1")
    @NotNull
    LiveData<OxygenBPDayDataEntity> getLatestOxygenLive(@NotNull String uid);

    @Query("SELECT date FROM OxygenBPDayDataEntity WHERE uid =:uid AND isDeleted=0 AND avgSBPData>0 AND avgDBPData>0 order by date asc limit 1")
    @Nullable
    String getEarliestBloodPressureDate(@NotNull String uid);

}
