/*
 * Room access to CommentEntity rows per user and movement: inserts replace conflicting rows, and
 * reads fetch one comment, the unread movement ids or the newest updateTime.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.CommentEntity

@Dao
interface CommentDao {
    companion object Holder

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg commentEntity: CommentEntity)

    @Query("SELECT * FROM CommentEntity where movementId =:movementId limit 1")
    fun getByMovementId(movementId: String): CommentEntity

    /**
     * Unread means isRead is 0; only the movementId column is returned.
     */
    @Query("SELECT movementId FROM CommentEntity WHERE userId =:userId AND isRead = 0")
    fun getUnreadMovementIds(userId: String): List<Long>

    /**
     * Sorting descending with limit 1 yields the largest updateTime stored for the user.
     */
    @Query("SELECT updateTime FROM CommentEntity WHERE userId =:userId ORDER BY updateTime DESC limit 1")
    fun getLatestUpdateTime(userId: String): Long

    @Query("DELETE FROM CommentEntity WHERE userId =:userId and movementId =:movementId")
    fun deleteByUserAndMovement(userId: String, movementId: String)
}
