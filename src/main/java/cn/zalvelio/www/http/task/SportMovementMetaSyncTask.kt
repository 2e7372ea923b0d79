/*
 * Uploads the user's latest movement rows one at a time and offers a helper that wipes a user's
 * stored sport data. doTaskWork copies the rows into movementEntities and works through them from
 * the head. Each row becomes a one-item request built by MetaDataBuilder, and only when a builder
 * comes back is the request sent and the thread blocked until resumeTask. The callback also
 * receives the current row. The head is removed whether or not it was sent, so a row that fails to
 * build is skipped instead of being retried forever.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonHttpApi

import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

/**
 * description : 上传运动列表原始数据
 */
class SportMovementMetaSyncTask(userId:String) : SyncTask(userId) {

    private val movementEntities = mutableListOf<SportMovementEntity>()
    private val movementMetaBuilder = MetaDataBuilder()

    /**
     * 删除用户相关的所有数据
     */
    private fun deleteFromAllDaos(userId: String) {
        DaoManager.getLocationEntityDao().deleteLocations(userId)
        DaoManager.getHeartRateEntityDao().deleteHeartRates(userId)
        DaoManager.getSportPauseTimeEntityDao().deletePauseTimes(userId)
        DaoManager.getSportStepEntityDao().deleteSteps(userId)
        DaoManager.getSportErrorDao().deleteByFlowId(userId)
        DaoManager.getSportDataEntityDao().deleteByFlowId(userId)
        DaoManager.getGpsLapInfoDao().deleteGpsLapInfos(userId)
    }

    /**
     * A null user id leaves everything untouched. Otherwise the movement rows are cleared first,
     * then the related tables.
     */
    fun deleteLocalData(userId: String?) {
        if (userId == null) return
        DaoManager.getSportMovementEntityDao().clearUserData(userId)
        deleteFromAllDaos(userId)
    }

    override fun doTaskWork() {
        val dao = DaoManager.getSportMovementEntityDao()
        movementEntities.addAll(dao.listLatestMovements(getUserId()))

        while (movementEntities.isNotEmpty()) {
            val data = movementEntities[0]
            val uploadRequest = Movement.UploadMetaAppRunRequest.newBuilder()

            try {
                EZLog.d("UploadMovementMetaDataTask ..... sportMovementEntity  :${data}")
                val builder = movementMetaBuilder.getMetaAppRunBuilder(data)
                if (builder!=null) uploadRequest.addList(builder)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (uploadRequest.listCount>0) {
                EzonHttpApi.uploadMovementMeta(LibAppHelper.getApplicationNonNull(), uploadRequest.build(),MetaAppRunUploadCallback<Any>(this@SportMovementMetaSyncTask,data))
                awaitResume()
            }
            movementEntities.removeAt(0)
        }
    }
}
