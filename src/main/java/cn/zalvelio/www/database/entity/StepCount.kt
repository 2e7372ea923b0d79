package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table StepCount. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class StepCount(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var deviceTypeId: Long = 0L,
        @ColumnInfo var deviceId: Long = 0L,
        @ColumnInfo var deviceUUID: String? = null,
        @ColumnInfo var userId: String? = null,
        @ColumnInfo var day: String? = null,
        @ColumnInfo var timeZone: String? = null,
        @ColumnInfo var stepDetail: String? = null,
        @ColumnInfo var syncTime: Long = 0L,
        @ColumnInfo var kcal: Int = 0,
        @ColumnInfo var totalKcal: Int = 0
)
