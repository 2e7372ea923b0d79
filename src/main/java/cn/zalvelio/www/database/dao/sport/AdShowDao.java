/*
 * Room DAO for AdShowEntity records: it looks up the newest record for an ad, or null when none
 * exists, and inserts a record.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.AdShowEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface AdShowDao {
    @Nullable
    @Query("SELECT * FROM AdShowEntity WHERE adId =:adId ORDER BY lastShowTime DESC limit 1")
    AdShowEntity getLatestByAdId(int adId);

    @Insert(onConflict = 1)
    void insert(@NotNull AdShowEntity adShowEntity);
}
