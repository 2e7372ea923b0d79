package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table OxygenBPDayDataEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class OxygenBPDayDataEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var oxygenMinData: String = "",
        @ColumnInfo var bloodPressureMinData: String = "",
        @ColumnInfo var uid: String = "",
        @ColumnInfo var date: String = "",
        @ColumnInfo var update_time: Long = 0L,
        @ColumnInfo var serverId: String = "",
        @ColumnInfo @set:JvmName("setIsDeleted") var isDeleted: Int = 0,
        @ColumnInfo var avgOxygenData: Int = 0,
        @ColumnInfo var avgSBPData: Int = 0,
        @ColumnInfo var avgDBPData: Int = 0
) {
    companion object {
        /** A day with no data, shown by the home card while nothing is stored. */
        fun emptyDataEntity(): OxygenBPDayDataEntity {
            return OxygenBPDayDataEntity()
        }
    }
}
