/*
 * Defines a Room table row for an evaluated sleep session: raw quality and heart-rate strings,
 * calendar date parts, stage durations and an evaluation result. Its Long id is supplied by the
 * caller, not generated. A companion factory builds a placeholder row.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 睡眠评估数据存储
 */
@Entity
data class SleepEvalEntity(
    @PrimaryKey var id: Long, @ColumnInfo val userId: Long, @ColumnInfo val deviceId: Long,
        @ColumnInfo val startTime: String,  @ColumnInfo val endTime: String,
        @ColumnInfo val timeZone: Int,
        @ColumnInfo val year: Int,
        @ColumnInfo val month: Int,
        @ColumnInfo val day: Int,
        @ColumnInfo val qualityList: String,
        @ColumnInfo val hrList: String,
        @ColumnInfo val updateTime: Long,
        @ColumnInfo val lightSleepTime: Int,
        @ColumnInfo val deepSleepTime: Int,
        @ColumnInfo val wakeupTime: Int,
        @ColumnInfo val evalResult: Int,
        @ColumnInfo val deviceTypeId: Long = 0,
) {
    companion object {
        /**
         * Returns a new instance on each call, with id 0, every number zeroed and every string
         * empty; deviceTypeId is omitted, so it takes its default of 0.
         */
        fun emptySleepEntity(): SleepEvalEntity {
            return SleepEvalEntity(0, 0, 0, "",
                "", 0, 0, 0, 0,
                "", "", 0, 0, 0, 0, 0,
            )
        }
    }
}
