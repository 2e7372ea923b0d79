package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table IndicatorDayEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class IndicatorDayEntity(
        @PrimaryKey @ColumnInfo var date: String = "",
        @ColumnInfo var lthr_up: Int? = null,
        @ColumnInfo var lthr_down: Int? = null,
        @ColumnInfo var uid: String? = null,
        @ColumnInfo var stamina_value: Float? = null,
        @ColumnInfo var stamina_bight_value: Float? = null,
        @ColumnInfo var radar_1: Float? = null,
        @ColumnInfo var radar_2: Float? = null,
        @ColumnInfo var radar_3: Float? = null,
        @ColumnInfo var radar_4: Float? = null,
        @ColumnInfo var radar_5: Float? = null,
        @ColumnInfo var aerobic_te: Float? = null,
        @ColumnInfo var anaerobic_te: Float? = null,
        @ColumnInfo var avg_te: Float? = null,
        @ColumnInfo var te_level: Int? = null,
        @ColumnInfo var vo2_value: Float? = null,
        @ColumnInfo var vo2_bight_value: Float? = null,
        @ColumnInfo var sport_load: Float? = null,
        @ColumnInfo var sport_load_lower: Float? = null,
        @ColumnInfo var sport_load_upper: Float? = null,
        @ColumnInfo var updateTime: Long? = null
)
