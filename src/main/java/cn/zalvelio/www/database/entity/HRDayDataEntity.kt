package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table HRDayDataEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class HRDayDataEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var value: Int? = null,
        @ColumnInfo var minDatas: String? = null,
        @ColumnInfo var uid: String? = null,
        @ColumnInfo var date: String? = null,
        @ColumnInfo var update_time: Long? = null,
        @ColumnInfo var serverId: String? = null,
        @ColumnInfo @set:JvmName("setIsDeleted") var isDeleted: Int? = null
) : IValueGetable {
    override fun getEntityValue(): Int? = value

    companion object {
        /** A day with no data, shown by the home card while nothing is stored. */
        fun emptyHRDayDataEntity(): HRDayDataEntity {
            return HRDayDataEntity()
        }
    }
}
