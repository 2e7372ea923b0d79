package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table SportErrorEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class SportErrorEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var flowId: String? = null,
        @ColumnInfo var errorStartTime: Long? = null,
        @ColumnInfo var errorEndTime: Long? = null
)
