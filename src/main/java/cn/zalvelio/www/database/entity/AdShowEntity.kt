/*
 * Room table holding, for each adId, when it was last shown and how many times; the caller
 * supplies the key.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AdShowEntity(
        @PrimaryKey(autoGenerate = false)
        val adId: Int,
        @ColumnInfo
        val lastShowTime: Long,
        @ColumnInfo
        val showNum: Int
)
