/*
 * Declares the Room queries on IndicatorDayEntity rows for one uid: an insert that replaces on
 * conflict, averages of every indicator grouped by a date prefix, single-row lookups relative to a
 * start date, a range read and the latest updateTime. Dates are compared as text.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.zalvelio.www.database.entity.IndicatorDayEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface IndicatorDayDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull IndicatorDayEntity data);

    /**
     * Each aggregate is aliased to its own column name so Room can map the result back onto
     * IndicatorDayEntity. One entity is returned for each distinct SUBSTR(date,0,7) value within
     * the inclusive date range.
     */
    @NotNull
    @Query("SELECT SUBSTR(date,0,7) date,AVG(lthr_up) lthr_up,AVG(lthr_down) lthr_down,AVG(stamina_value) stamina_value,AVG(stamina_bight_value) stamina_bight_value,AVG(radar_1) radar_1,AVG(radar_2) radar_2,AVG(radar_3) radar_3,AVG(radar_4) radar_4,AVG(radar_5) radar_5,AVG(aerobic_te) aerobic_te,AVG(anaerobic_te) anaerobic_te,AVG(avg_te) avg_te,AVG(te_level) te_level,AVG(vo2_value) vo2_value,AVG(vo2_bight_value) vo2_bight_value,AVG(sport_load) sport_load,AVG(sport_load_lower) sport_load_lower,AVG(sport_load_upper) sport_load_upper FROM IndicatorDayEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid GROUP BY SUBSTR(date,0,7)")
    List<IndicatorDayEntity> getMonthlyAverages(@NotNull String startDate, @NotNull String endDate, @NotNull String uid);

    /**
     * Uses the same averaging as getMonthlyAverages, but over all rows dated strictly before
     * startDate, and only one group row is returned.
     */
    @NotNull
    @Query("SELECT SUBSTR(date,0,7) date,AVG(lthr_up) lthr_up,AVG(lthr_down) lthr_down,AVG(stamina_value) stamina_value,AVG(stamina_bight_value) stamina_bight_value,AVG(radar_1) radar_1,AVG(radar_2) radar_2,AVG(radar_3) radar_3,AVG(radar_4) radar_4,AVG(radar_5) radar_5,AVG(aerobic_te) aerobic_te,AVG(anaerobic_te) anaerobic_te,AVG(avg_te) avg_te,AVG(te_level) te_level,AVG(vo2_value) vo2_value,AVG(vo2_bight_value) vo2_bight_value,AVG(sport_load) sport_load,AVG(sport_load_lower) sport_load_lower,AVG(sport_load_upper) sport_load_upper FROM IndicatorDayEntity WHERE date < :startDate AND uid =:uid GROUP BY SUBSTR(date,0,7) limit 1")
    IndicatorDayEntity getFirstMonthlyAverage(@NotNull String startDate, @NotNull String uid);

    /**
     * Returns the single latest row dated strictly before startDate.
     */
    @NotNull
    @Query("SELECT * FROM IndicatorDayEntity WHERE date < :startDate AND uid =:uid ORDER BY date desc limit 1")
    IndicatorDayEntity getPrevious(@NotNull String startDate, @NotNull String uid);


    /**
     * Ascending date order means the LiveData holds the earliest row for the uid, because Room
     * keeps only the first row for a single-object result.
     */
    @NotNull
    @Query("SELECT * FROM IndicatorDayEntity WHERE uid =:uid order by date")
    LiveData<IndicatorDayEntity> getFirstLive(@NotNull String uid);

    @NotNull
    @Query("SELECT * FROM IndicatorDayEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid")
    List<IndicatorDayEntity> getRangeRows(@NotNull String startDate, @NotNull String endDate, @NotNull String uid);

    /**
     * Takes the largest updateTime across all rows of the uid.
     */
    @Query("SELECT MAX(updateTime) maxTime FROM IndicatorDayEntity WHERE uid =:uid")
    long getLastUpdateTime(@NotNull String uid);

}
