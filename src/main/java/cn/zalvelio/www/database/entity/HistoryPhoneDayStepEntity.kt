/*
 * Keeps one phone step count per day string in a Room table, keyed by day alone, and exposes that
 * count through getEntityValue.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HistoryPhoneDayStepEntity(
        @PrimaryKey var day: String,
        @ColumnInfo var step: Int,
        @ColumnInfo var uid: String

):IValueGetable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryPhoneDayStepEntity) return false

        if (day != other.day) return false
        if (step != other.step) return false
        if (uid != other.uid) return false

        return true
    }

    /**
     * Returns step, which is never null here even though the declared type allows it.
     */
    override fun getEntityValue(): Int? = step

    override fun hashCode(): Int {
        // Mixes day, step and uid in the same order that equals compares them.
        var result = day.hashCode()
        result = 31 * result + step
        result = 31 * result + uid.hashCode()
        return result
    }

    override fun toString(): String {
        return "HistoryPhoneDayStepEntity(day='$day', step=$step , uid= $uid)"
    }
}
