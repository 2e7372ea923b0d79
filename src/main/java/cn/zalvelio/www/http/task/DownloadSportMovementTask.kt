/*
 * Pages sport movement records from the server, saves each one locally, removes its cached
 * movement file and queues those that qualify. After the last page, one queued entity becomes the
 * task's result. MovementListCallback fills the shared item list and end flag, then calls
 * resumeTask before the loop reads them. While MovementManager is paused, every saved entity is
 * queued; otherwise only entities that pass the sport-type checks are queued.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.files.MovementConverter
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class DownloadSportMovementTask(userId: String) : SyncTask(userId) {

    /**
     * Count requested per page. Unlike the compound task, the end of paging comes from the
     * server's isEnd flag rather than from this size.
     */
    internal val pageSize = 20

    private val pending = mutableListOf<SportMovementEntity>()
    val dateFormat = DateUtils.getFormater("yyyyMMddHHmmss")

    private fun convertAndSave(info: Movement.MovementInfo): SportMovementEntity {
        return MovementConverter.toSportMovementEntity(dateFormat, userId, info).also {
            DaoManager.getSportMovementEntityDao().saveMovement(it)
        }
    }

    private fun deleteMovementFile(id: Long) {
        val path = MovementConverter.movementKey(userId, id)
        FileUtil.deleteMovementData(LibAppHelper.getApplicationNonNull(), path)
    }

    /**
     * Outside a pause, an entity qualifies only if it is not deleted, has a device type, has a
     * non-zero server id and has an actualDuration of at least 60. Types 2, 13, 7, 15, 0, 12, 3,
     * 14 and 6 also need totalMetres of at least 100. Types 1, 9, 11, 4, 17, 20, 21, 22 and 24
     * pass outright, and any other or null type is dropped. For example, type 2 with 80 metres is
     * dropped, while type 1 with 0 metres is queued.
     */
    private fun queueIfQualified(entity: SportMovementEntity) {
        try {
            val syncManager = MovementManager.getInstance()
            if (syncManager.isPaused()) {
                pending.add(entity)
            } else {
                if(entity.isDeleted == 0 && entity.deviceTypeId != null){
                    if(entity.getServerIdd() == 0L) return
                    // A null actualDuration or totalMetres throws here. The catch below absorbs
                    // it, so such an entity is simply not queued.
                    if(entity.actualDuration!! < 60) return
                    // these sport types only qualify with at least 100 metres
                    entity.sportType?.let {
                        if(it == 2 || it == 13 || it == 7 || it == 15 || it == 0 || it == 12 || it == 3 || it == 14 || it == 6){
                            if(entity.totalMetres!! >= 100){
                                pending.add(entity)
                                return
                            }
                        }
                    }
                    entity.sportType?.let {
                        if(it == 1 || it == 9 || it == 11 || it == 4 || it == 17 || it == 20 || it == 21 || it == 22 || it == 24){
                            pending.add(entity)
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sorts with SportStartTimeComparator, returns the first entry and clears the list. Returns
     * null when nothing was queued.
     */
    private fun takeFirstPending(): SportMovementEntity? {
        if (pending.size > 0) {
            pending.sortWith(SportStartTimeComparator<Any>(this))
            return pending[0].also { pending.clear() }
        }
        return null
    }

    override fun doTaskWork() {
        val isEnd = Ref.BooleanRef().apply { element = false }
        val items = ArrayList<Movement.MovementInfo>()

        while (!isEnd.element) {
            items.clear()
            // Read again on every pass, after the previous page has been saved.
            val updateTime = DaoManager.getSportMovementEntityDao().getTotalDuration(userId)
            val request = Movement.MovementListRequest.newBuilder()
                .setCount(pageSize)
                .setIsPull(true)
                .setUpdateTime(updateTime)
                .build()
            EzonHttpApi.getMovementList(LibAppHelper.getApplicationNonNull(), request,
                MovementListCallback(this, isEnd, items))
            // The items list and isEnd are valid only after the callback has called resumeTask.
            awaitResume()
            for (movementInfo in items) {
                val dbEntity = convertAndSave(movementInfo)
                // Every record is saved whether or not it qualifies; only the pending queue is
                // filtered.
                queueIfQualified(dbEntity)
                deleteMovementFile(movementInfo.id)
            }
        }
        EZLog.d("DataSyncManager callNextTask DownloadNewSportMovementDataTask saveResult")
        saveResult(takeFirstPending())
    }
}
