package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * A sport session joined with the read state of its comment (1 when there is no comment).
 */
data class SportMovementIsReadEntity(
        @Embedded var sportMovementEntity: SportMovementEntity,
        @ColumnInfo var isRead: Int = 1
)
