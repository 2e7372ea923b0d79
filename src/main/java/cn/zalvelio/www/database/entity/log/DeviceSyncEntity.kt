package cn.zalvelio.www.database.entity.log

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table DeviceSyncEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class DeviceSyncEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var syncType: String = "",
        @ColumnInfo var syncStatus: String = "",
        @ColumnInfo var syncDuration: Long = 0L,
        @ColumnInfo var deviceType: String = "",
        @ColumnInfo var deviceFmVersion: String = "",
        @ColumnInfo var appVersion: String = "",
        @ColumnInfo var phoneName: String = "",
        @ColumnInfo var userId: String = "",
        @ColumnInfo var createTime: Long = 0L
)
