/*
 * Declares how DeviceSyncEntity rows are read by userId, inserted, and deleted in bulk by id;
 * DeviceSyncDaoImpl carries out each query.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.log.DeviceSyncEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface DeviceSyncDao {

    @Query("SELECT * FROM DeviceSyncEntity WHERE userId=:userId")
    @NotNull
    List<DeviceSyncEntity> findByUserId(@NotNull String userId);

    /**
     * REPLACE means a new row that clashes on a key removes the old row first, so inserting a row
     * with an existing id overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull DeviceSyncEntity item);

    @Query("DELETE FROM DeviceSyncEntity WHERE id in (:ids)")
    void deleteByIds(@NotNull List<Integer> ids);
}
