/*
 * Turns movement-record events into database work and view updates for one sport type. Callbacks
 * run DAO queries inside launchInGlobal and pass results to the nullable view through runOnMain.
 * Every record handled by onMovementData restarts the MovementManager background task. Once a
 * synced record arrives, isLoaded lets start() restart it too.
 */
package cn.zalvelio.www.ezonrunning.archit.presenter

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.sportlistener.SportDataListener
import cn.zalvelio.www.ezonrunning.sportlistener.SportMovementHandler
import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.utils.EZLog

class SportMovementPresenter(internal val view: SportDataListener?, private val sportType: Int) :
    SportMovementHandler() {

    private val pageSize = 20
    /**
     * Stays false until onMovementData handles a synced record and is never reset here.
     */
    private var isLoaded = false

    override fun start() {
        // Until a synced record has been handled, start() does nothing.
        if (isLoaded) {
            MovementManager.getInstance().startBackgroundTask()
        }
    }

    override fun onMovementData(count: Int, data: SportMovementEntity) {
        val sync = data.isSynced
        // isSynced is nullable, and only exactly 1 counts as synced. Null, 0 or any other value
        // takes the unsynced path.
        if (sync != null && sync == 1) {
            handleSyncedData(count, data)
            isLoaded = true
        } else {
            handleUnSyncedData(count, data)
        }

        MovementManager.getInstance().startBackgroundTask()
    }

    override fun onSessionStart(dataTime: Long) {
        // Older movements come back through a SportDataCallback that holds this presenter and the
        // session time.
        MovementManager.getInstance().pullOlderMovements(
            SportDataCallback(this, dataTime))
    }

    override fun onSessionEnd(dataTime: Long) {
        queryAllDataByUserIdUnRead(dataTime) { data ->
            view?.onMovementsRemoved(data)
        }
    }

    override fun onDeviceTypeChanged() {
        EZLog.d("startLoadData................")
        view?.onLoadStateReset()
        // After the view's load state is reset, Long.MAX_VALUE takes the place of a session time.
        val dataTime = Long.MAX_VALUE
        queryAllDataByUserIdUnRead(dataTime) { data ->
            view?.onMovementsAdded(data)
        }
    }

    /**
     * Loads statistics for the current user, sport type and deviceType off the main thread, then
     * delivers them on it.
     */
    override fun onStop() {
        launchInGlobal {
            val userId = UserCacheManager.getInstance().userId
            val data = DaoManager.getSportMovementEntityDao().loadStatistics(userId, sportType, deviceType)
            EZLog.d("sportStatisticsDataList sport_type : " + sportType + "  list : " + data)
            runOnMain { view?.onStatisticsLoaded(data) }
        }
    }

    /**
     * 查询本地运动数据
     */
    internal fun queryAllDataByUserIdUnRead(dataTime: Long, block: (data: List<SportMovementIsReadEntity>) -> Unit) {
        // The block runs on the main thread with at most pageSize rows.
        launchInGlobal {
            MovementManager.getInstance().requestVolumeOnce()
            EZLog.d("filterDeviceType queryAllDataByUserIdUnRead deviceType :" + deviceType)
            val data = DaoManager.getSportMovementEntityDao()
                .listMovementReads(UserCacheManager.getInstance().userId, dataTime, pageSize, sportType, deviceType)
            runOnMain { block(data) }
        }
    }

    /**
     * 处理未同步的数据
     */
    private fun handleUnSyncedData(count: Int, data: SportMovementEntity) {
        // Unsynced records are cleared by flowId alone. Statistics are then reloaded and the count
        // reported.
        MovementManager.getInstance().clearUserData(data.flowId)
        onStop()
        view?.onCountChanged(count)
    }

    /**
     * 处理已同步的数据
     */
    private fun handleSyncedData(count: Int, data: SportMovementEntity) {
        val id = data.flowId
        // A synced record must carry a metaId, or this throws NullPointerException before anything
        // is deleted.
        val metaId = data.metaId!!
        MovementManager.getInstance().deleteMovement(id, metaId)
        onStop()
        view?.onCountChanged(count)
    }

}
