/*
 * Declares the Room queries for daily phone step counts: listing rows by upload flag, looking up a
 * single day, and inserting with replace on conflict.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.PhoneDayStepEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface PhoneDayStepDao {

    @Query("SELECT * FROM PhoneDayStepEntity WHERE isUploaded =:uploaded")
    @NotNull
    List<PhoneDayStepEntity> findByUploaded(boolean uploaded);

    /**
     * Returns null when no row has that day.
     */
    @Query("SELECT * FROM PhoneDayStepEntity WHERE day =:day")
    @Nullable
    PhoneDayStepEntity findByDay(@NotNull String day);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull PhoneDayStepEntity entity);
}
