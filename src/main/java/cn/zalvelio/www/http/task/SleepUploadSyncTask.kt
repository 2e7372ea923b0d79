/*
 * Uploads every sleep row returned by getAll in one request and deletes those rows once the server
 * reports success. The upload call returns its response directly, so this task never waits on
 * awaitResume and finishes as soon as the loop is done.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.http.EzonHttpApi

import com.zalvelio.protocbuf.entity.SleepOuterClass
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

/**
 * description : 上传睡眠原始数据
 */
class SleepUploadSyncTask(userId: String) : SyncTask(userId) {

    override fun doTaskWork() {
        EZLog.d("LowLevelDataSyncManager UploadSleepMetaDataTask doTaskWork 上传睡眠原始数据 userId :${getUserId()}")
        val uploadRequest = SleepOuterClass.SleepUploadRequest.newBuilder()
        val needMigrate = DaoManager.getSleepEntityDao().getAll()
        val idList = mutableListOf<Int>()
        EZLog.d("MigrateManager uploadSleepData needMigrate :${needMigrate}")
        for (entity in needMigrate) {
            val sleep = SleepOuterClass.Sleep.newBuilder()
                .setUserId(entity.userId)
                .setDeviceId(entity.deviceId)
                .setStartTime(entity.startTime)
                .setEndTime(entity.endTime)
                .setTimezone(entity.timeZone)
                .setQualityList(entity.qualityList)
                .setStars(entity.sleepQulity)
                .setHrList(entity.hrList)
                .setIsDelete(false)
            // entity.id!! throws if a stored row has no id.
            idList.add(entity.id!!)

            uploadRequest.addSleepList(
                sleep.build()
            )
        }
        EZLog.d("MigrateManager UploadSleepMetaDataTask uploadSleepData uploadRequest :${uploadRequest}")
        // An empty table sends nothing. On a null or unsuccessful response the rows stay in the
        // database, so a later run sends them again.
        if (uploadRequest.sleepListCount > 0) {
            val uploadSleepList =
                EzonHttpApi.uploadSleepList(LibAppHelper.getApplicationNonNull(), uploadRequest.build())
            if (uploadSleepList != null && uploadSleepList.isSuccess) {
                //直接更新已经同步完成
                for (entity in needMigrate) {
                    entity.updateTime = 1
                    DaoManager.getSleepEntityDao().delete(entity)
                }
            }
        }

    }

}
