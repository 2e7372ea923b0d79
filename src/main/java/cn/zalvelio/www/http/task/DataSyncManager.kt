/*
 * Runs the user's sync tasks one at a time from taskList. startSync queues five tasks in fixed
 * order and starts the head. onData is wired to each task by setListener; it drops the finished
 * head and passes its output as input to the next task. When none remain, MovementManager.onLogout
 * is called on the main thread. Both paths change taskList under @Synchronized.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.R
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.common.ExecutorManager
import com.cyrorio.lib.base.utils.EZLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 执行同步请求的队列
 */
class DataSyncManager private constructor() : DataCallback {
    /**
     * Index 0 holds the running task; a non-empty list means a sync is in progress.
     */
    private val taskList: ArrayList<SyncTask> = ArrayList()

    private fun showMessage(stringId: Int) {
        MovementManager.getInstance().notifySyncResult(false, LibAppHelper.getString(stringId))
    }

    private fun cancelAllTasks() {
        MovementManager.getInstance().onLogout()
    }

    override fun onData(data: Any?) {
        // callNextTask starts in a new coroutine on the default dispatcher, not on the caller's
        // thread.
        GlobalScope.launch {
            callNextTask(false, data)
        }
    }

    // 取出并执行下一个task
    @Synchronized
    private fun callNextTask(init: Boolean, data: Any?) {
        // On the first call the head has not run yet, so nothing is removed.
        if (!init) {
            EZLog.d("DataSyncManager callNextTask removeAt 0")
            taskList.removeAt(0)
        }
        EZLog.d("DataSyncManager callNextTask init:$init taskList.size:${taskList.size},data :$data")
        if (taskList.isNotEmpty()) {  // 如果下一个task存在直接执行
            val nextTask: SyncTask = taskList[0]
            nextTask.setListener(this)
            nextTask.setInputData(data)
            ExecutorManager.getInstance().submitTask(nextTask)
        } else {   // 最后一个task完成
            GlobalScope.launch(Dispatchers.Main) {
                cancelAllTasks()
            }
        }
    }


    /**
     * 开始同步数据，依次执行各个同步task
     */
    @Synchronized
    fun startSync() {
        val userId = UserCacheManager.getInstance().token
        if (TextUtils.isEmpty(userId)) {
            showMessage(R.string.hp_invalid_user_id)
        } else {
            // A repeated startSync while tasks remain only shows the syncing message, so the queue
            // is never filled twice.
            if (taskList.isNotEmpty()) {
                showMessage(R.string.hp_data_syncing)
                return
            }
            // DownloadLastSportDataTask must stay last: its input is whatever the task before it
            // passed to onData.
            taskList.add(SportDeleteUploadTask(userId))
            taskList.add(SportMovementMetaSyncTask(userId))
            taskList.add(DownloadSportMovementTask(userId))
            taskList.add(DownloadCompoundMovementTask(userId))
            taskList.add(DownloadLastSportDataTask(userId))
            callNextTask(true, null)
        }
    }

    companion object {

        val Instance: DataSyncManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DataSyncManager() }
    }
}
