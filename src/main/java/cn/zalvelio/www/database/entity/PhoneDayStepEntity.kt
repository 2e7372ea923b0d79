package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table PhoneDayStepEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class PhoneDayStepEntity(
        @PrimaryKey @ColumnInfo var day: String = "",
        @ColumnInfo var step: Int = 0,
        @ColumnInfo @set:JvmName("setIsUploaded") var isUploaded: Boolean = false
)
