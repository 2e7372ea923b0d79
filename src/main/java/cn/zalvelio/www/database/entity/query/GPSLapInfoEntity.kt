package cn.zalvelio.www.database.entity.query

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table GPSLapInfoEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class GPSLapInfoEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var flowId: String? = null,
        @ColumnInfo var longtitude: Double? = null,
        @ColumnInfo var latitude: Double? = null,
        @ColumnInfo var altitude: Int? = null,
        @ColumnInfo var metres: Int? = null,
        @ColumnInfo var kcal: Float? = null,
        @ColumnInfo var steps: Int? = null,
        @ColumnInfo var duration: Int? = null,
        @ColumnInfo var actual_duration: Long? = null,
        @ColumnInfo var avg_pace: Long? = null,
        @ColumnInfo var avg_hr: Int? = null,
        @ColumnInfo var avg_step_freq: Int? = null,
        @ColumnInfo var auto: Int? = null,
        @ColumnInfo var loop: Int? = null,
        @ColumnInfo var segment: Int? = null
)
