package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table SportStepEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class SportStepEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var flowId: String? = null,
        @ColumnInfo var time: Long? = null,
        @ColumnInfo var steps: Int? = null,
        @ColumnInfo @set:JvmName("setIsPauseLocation") var isPauseLocation: Int? = null
)
