/*
 * Runs a fixed queue of eight sync tasks for the user token one after another, then reloads
 * MovementManager once the queue is empty. initTaskList fills taskList and starts its head. Each
 * task reports through onData, which moves to the main thread so callNextTask can remove the
 * finished head and submit the next task to ExecutorManager, with the previous result as its
 * input. The head of taskList is the task in flight.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils

import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.UserCacheManager

import com.cyrorio.lib.base.common.ExecutorManager
import com.cyrorio.lib.base.utils.EZLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * description : 数据同步管理类,按顺序执行同步任务
 */
class LowLevelDataSyncManager private constructor(): DataCallback{

    companion object{
        val Instance : LowLevelDataSyncManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LowLevelDataSyncManager()
        }
    }

    private val taskList = mutableListOf<SyncTask>()

    private fun callNextTask(init:Boolean = false,data:Any? = null) {
        if (!init) {
            EZLog.d("LowLevelDataSyncManager callNextTask removeAt 0")
            // The finished task is still at index 0, and removing it here keeps the head equal to
            // the running task. On the first call with init nothing has run yet, so the removal is
            // skipped.
            taskList.removeAt(0)
        }
        EZLog.d("LowLevelDataSyncManager callNextTask init:${init} taskList.size:${taskList.size},data :${data}")
        if (taskList.isNotEmpty()) {
            val task = taskList[0]
            task.setListener(this)
            task.setInputData(data)
            ExecutorManager.getInstance().submitTask(task)
        } else
            GlobalScope.launch(Dispatchers.Main) {
                callbackSyncDown()
            }
    }

    private fun callbackSyncDown() {
        EZLog.d("LowLevelDataSyncManager callbackSyncDown")
        MovementManager.getInstance().reload()
    }

    override fun onData(result: Any?) {
        GlobalScope.launch(Dispatchers.Main) {
            callNextTask(data = result)
        }
    }

    /**
     * 初始化所有的同步任务
     */
    fun initTaskList() {
        val userCacheManager = UserCacheManager.getInstance()
        val userId = userCacheManager.getToken()
        // Skipping when the list is not empty keeps a second call from restarting a sync already
        // in progress. An empty token starts nothing.
        if (!TextUtils.isEmpty(userId) && taskList.isEmpty()) {
            taskList.add(TrackSyncTask(userId))
            taskList.add(SleepUploadSyncTask(userId))
            taskList.add(DownloadSleepEvalTask(userId))
            taskList.add(UploadTrackBpmTask(userId))
            taskList.add(StepDataUploadTask(userId))
            taskList.add(OxygenBpUploadTask(userId))
            taskList.add(OxygenBpSyncTask(userId))
            taskList.add(AppDataSyncTask(userId))
            callNextTask(init = true)
        }
    }

}
