package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table CommentEntity. Every column has a default, so the no-argument constructor exists.
 */
@Entity
data class CommentEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo var id: Int? = null,
        @ColumnInfo var userId: String? = null,
        @ColumnInfo var updateTime: Long? = null,
        @ColumnInfo var movementId: Long? = null,
        @ColumnInfo @set:JvmName("setIsRead") var isRead: Int? = null,
        @ColumnInfo var type: Int? = null,
        @ColumnInfo var comment: String? = null,
        @ColumnInfo var question: String? = null,
        @ColumnInfo var answer: String? = null
) : java.io.Serializable
