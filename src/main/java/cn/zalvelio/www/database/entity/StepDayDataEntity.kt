package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table StepDayDataEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class StepDayDataEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var value: Int? = null,
        @ColumnInfo var hour_step_list: String? = null,
        @ColumnInfo var update_time: Long? = null,
        @ColumnInfo var date: String? = null,
        @ColumnInfo var uid: String? = null,
        @ColumnInfo var serverId: String? = null,
        @ColumnInfo @set:JvmName("setIsDeleted") var isDeleted: Int? = null,
        @ColumnInfo var kcal: Int = 0,
        @ColumnInfo var hiddenDetail: Boolean = false
)
