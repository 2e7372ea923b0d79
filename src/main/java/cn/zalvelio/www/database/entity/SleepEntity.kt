package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 测量的睡眠数据存储
 * Fields:
 *      String qualityList: 睡眠质量数组
 *      String hrList: 心率数组
 *
 */
@Entity
data class SleepEntity (@ColumnInfo val userId: Long, @ColumnInfo val deviceId: Long,
                        @ColumnInfo val startTime: String, @ColumnInfo val endTime: String,
                        @ColumnInfo val timeZone: Int,
                        @ColumnInfo val qualityList: String,
                        @ColumnInfo val hrList: String,
                        @ColumnInfo var updateTime: Long = 0L,
                        @ColumnInfo val sleepQulity: Int = 0,
                        @PrimaryKey(autoGenerate = true) var id: Int? = null ) {
    /**
     * Replaces the data class's generated text with one that lists every column in declaration
     * order, including id, and prints the quality and heart-rate strings in full.
     */
    override fun toString(): String {
        return "SleepEntity(userId=$userId, deviceId=$deviceId, startTime='$startTime', endTime='$endTime', timeZone=$timeZone, qualityList='$qualityList', hrList='$hrList', updateTime=$updateTime，sleepQulity=$sleepQulity, id=$id)"
    }
}
