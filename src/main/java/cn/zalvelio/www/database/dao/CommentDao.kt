/*
 * Reads and writes comment rows through commentDao: unread movement ids, the comment for a
 * movement, a latest update time per user, and a replace-style save.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.CommentEntity
import com.cyrorio.lib.base.utils.EZLog

class CommentDao {
    fun getMovementIds(uid: String): List<Long> {
        return AppContextHolder.instance.database().commentDao.getUnreadMovementIds(uid)
    }

    fun saveComments(list: List<CommentEntity>?) {
        val time = System.currentTimeMillis()
        // For each comment, the stored row for the same user and movement is deleted first, so
        // saving keeps one row per pair. A null list only logs, and a null userId throws.
        list?.forEach {
            AppContextHolder.instance.database().commentDao
                .deleteByUserAndMovement(it.userId!!, it.movementId.toString())

            AppContextHolder.instance.database().commentDao.insert(it)

        }
        EZLog.d("step insert :" + (System.currentTimeMillis() - time))
    }

    fun getComment(movementId: String): CommentEntity {
        return AppContextHolder.instance.database().commentDao.getByMovementId(movementId)
    }

    fun getCommentCount(uid: String): Long {
        return AppContextHolder.instance.database().commentDao.getLatestUpdateTime(uid)
    }
}
