package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table SportPauseTimeEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class SportPauseTimeEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var flowId: String? = null,
        @ColumnInfo var pauseStartTime: Long? = null,
        @ColumnInfo var pauseEndTime: Long? = null
)
