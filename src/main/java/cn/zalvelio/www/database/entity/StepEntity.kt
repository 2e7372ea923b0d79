package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table StepEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class StepEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var step: Int? = null,
        @ColumnInfo var day: String? = null,
        @ColumnInfo var hour: Int? = null,
        @ColumnInfo var minute: Int? = null,
        @ColumnInfo var second: Int? = null
)
