package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table BPMCount. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class BPMCount(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var deviceTypeId: Long = 0L,
        @ColumnInfo var deviceId: Long = 0L,
        @ColumnInfo var deviceUUID: String? = null,
        @ColumnInfo var userId: String? = null,
        @ColumnInfo var day: String? = null,
        @ColumnInfo var timeZone: String? = null,
        @ColumnInfo var bpmDetail: String? = null,
        @ColumnInfo var syncTime: Long = 0L,
        @ColumnInfo var interval: Long = 0L
)
