package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class MensesComeEntity(
        @PrimaryKey(autoGenerate = true) var id: Int? = null,
        @ColumnInfo val deviceId:Long,
        @ColumnInfo val indexValue:Int,
        @ColumnInfo var startDate: String,
        @ColumnInfo var endDate: String,
        @ColumnInfo var startDateEditStatus: Int = 0,
        @ColumnInfo var endDateEditStatus: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MensesComeEntity) return false

        if (id != other.id) return false
        if (deviceId != other.deviceId) return false
        if (indexValue != other.indexValue) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (startDateEditStatus != other.startDateEditStatus) return false
        if (endDateEditStatus != other.endDateEditStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id adds 0 to the hash.
        var result = id.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + indexValue
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + startDateEditStatus
        result = 31 * result + endDateEditStatus
        return result
    }

    override fun toString(): String {
        return "MensesComeEntity(id=$id, deviceId=$deviceId, indexValue=$indexValue, startDate='$startDate', endDate='$endDate', startDateEditStatus=$startDateEditStatus, endDateEditStatus=$endDateEditStatus)"
    }
}
