/*
 * Handles the sync-log upload result: on code 0 it deletes the sent DeviceSyncEntity rows by id,
 * and in every case it then calls uploader.finishUpload.
 */
package cn.zalvelio.www.http.track

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.log.DeviceSyncEntity
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.SyncLogOuterClass

class SyncLogCallback<T>(private val uploader: LoggerUploadManager, private val entities: List<DeviceSyncEntity>): ResultCallback<SyncLogOuterClass.SyncLogResponse> {
    override fun onResult(code: Int, message: String?, response: SyncLogOuterClass.SyncLogResponse?) {
        // Only code 0 deletes; any other code leaves the rows in place.
        if (code == 0) {
            // 同步历史记录成功后移除已同步日志
            entities.map { it.id!! }
                .let { DaoManager.getDeviceSyncEntityDao().deleteDeviceSyncs(it) }
        }
        uploader.finishUpload()
    }
}
