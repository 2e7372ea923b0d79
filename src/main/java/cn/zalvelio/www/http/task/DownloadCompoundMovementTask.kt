/*
 * Pages compound movement records from the server, saves each one locally and removes its cached
 * movement file, then hands on one queued movement as the task's result. For each page, doTaskWork
 * builds a request and passes its own end flag and item list to CompoundMovementCallback. The
 * callback fills both and calls resumeTask, which pairs with awaitResume before the loop reads
 * them. Entities that arrive through setInputData wait in pending until the loop ends.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.files.MovementConverter
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class DownloadCompoundMovementTask(userId: String) : SyncTask(userId) {

    /**
     * Count sent with every request. CompoundMovementCallback compares the returned count against
     * it to detect the last page.
     */
    internal val pageSize = 20

    private val pending = mutableListOf<SportMovementEntity>()
    /**
     * Passed to MovementConverter along with each record's data.
     */
    val dateFormat = DateUtils.getFormater("yyyyMMddHHmmss")

    private fun convertAndSave(data: Movement.CompoundMovementData): SportMovementEntity {
        return MovementConverter.toCompoundMovementEntity(dateFormat, userId, data).also {
            DaoManager.getSportMovementEntityDao().saveCompoundMovement(it, data)
        }
    }

    private fun deleteMovementFile(id: Long) {
        val path = MovementConverter.getCompoundMovementFilePath(userId, id)
        FileUtil.deleteMovementData(LibAppHelper.getApplicationNonNull(), path)
    }

    /**
     * Any input that is not a SportMovementEntity, including null, is ignored.
     */
    override fun setInputData(value: Any?) {
        (value as? SportMovementEntity)?.let { pending.add(it) }
    }

    /**
     * Sorts pending with MovementStartTimeComparator, returns the first entry and empties the
     * list, so at most one entity is handed on. Returns null when nothing was queued.
     */
    private fun takeFirstPending(): SportMovementEntity? {
        if (pending.size > 0) {
            pending.sortWith(MovementStartTimeComparator<Any>(this))
            return pending[0].also { pending.clear() }
        }
        return null
    }

    override fun doTaskWork() {
        val isEnd = Ref.BooleanRef().apply { element = false }
        val items = ArrayList<Movement.CompoundMovementData>()

        while (!isEnd.element) {
            items.clear()
            // Read again on each pass, after the previous page has been saved, so each request
            // reflects what is already stored.
            val updateTime = DaoManager.getSportMovementEntityDao().getMovementCount(userId)
            val request = Movement.GetCompoundMovementListRequest.newBuilder()
                .setCount(pageSize)
                .setUserId(NumberUtils.getLong(userId))
                .setIsDescOrder(false)
                .setUpdateTime(updateTime)
                .build()
            EZLog.d("DataSyncManager DownloadNewCompoundMovementDataTask request :$request")
            EzonHttpApi.getCompoundMovementList(
                LibAppHelper.getApplicationNonNull(),
                request,
                CompoundMovementCallback(this, isEnd, items)
            )
            // Must come before reading items, because the callback fills the list and sets isEnd
            // before it calls resumeTask.
            awaitResume()
            for (movementInfo in items) {
                EZLog.d("DataSyncManager DownloadNewCompoundMovementDataTask movementInfo :$movementInfo")
                convertAndSave(movementInfo)
                // The cached file for this id is removed only after the fresh record has been
                // saved.
                deleteMovementFile(movementInfo.compoundMovementId)
            }
        }
        EZLog.d("DataSyncManager callNextTask DownloadNewCompoundMovementDataTask saveResult")
        saveResult(takeFirstPending())
    }
}
