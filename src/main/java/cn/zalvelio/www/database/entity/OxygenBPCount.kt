package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table OxygenBPCount. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class OxygenBPCount(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var deviceTypeId: Long = 0L,
        @ColumnInfo var deviceId: Long = 0L,
        @ColumnInfo var deviceUUID: String = "",
        @ColumnInfo var userId: String = "",
        @ColumnInfo var day: String = "",
        @ColumnInfo var timeZone: Int = 0,
        @ColumnInfo var oxygenDetail: String = "",
        @ColumnInfo var bloodPressureDetail: String = "",
        @ColumnInfo var syncTime: Long = 0L
)
