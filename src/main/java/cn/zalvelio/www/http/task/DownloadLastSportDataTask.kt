/*
 * Last step of the sync queue: it takes the previous task's output and, if that is a
 * SportMovementEntity, asks MovementManager to load that movement's detail.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.MovementManager
import com.cyrorio.lib.base.utils.EZLog

/**
 * 数据包同步之后，刷新最后一条数据
 */
class DownloadLastSportDataTask(userId: String) : SyncTask(userId) {

    private var lastSportMovementEntity: SportMovementEntity? = null

    override fun setInputData(data: Any?) {
        // as? yields null for null input or any other type, and doTaskWork then does nothing.
        lastSportMovementEntity = data as? SportMovementEntity
    }

    override fun doTaskWork() {
        EZLog.d("DownloadLastDeviceSportDataTask ...........doTaskWork")
        val entity = lastSportMovementEntity
        if (entity != null) {
            EZLog.d("DownloadLastDeviceSportDataTask  onNewDeviceData ...........lastSportMovementEntity :$lastSportMovementEntity")
            MovementManager.getInstance().loadMovementDetail(entity)
        }
    }
}
