package cn.zalvelio.www.http.task

import com.cyrorio.lib.base.utils.EZLog

import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

/**
 * description : 最底层的任务
 */
abstract class SyncTask(@JvmField protected val userId:String) : Runnable,DataCallback{

    /**
     * Held weakly, so a pending task does not keep its listener alive.
     */
    private var listenerRef:WeakReference<DataCallback>? = null
    private var taskResult:Any? = null
    @Volatile
    private var countDownLatch = CountDownLatch(1)

    abstract fun doTaskWork()

    fun setListener(srcListener:DataCallback){
        listenerRef = WeakReference(srcListener)
    }

    /**
     * 任务完成，回调到下一个任务
     */
    override fun onData(data: Any?) {
        EZLog.d("DataSyncManager callNextTask onTaskDone")
        listenerRef?.get()?.onData(data)
    }

    fun getUserId() = userId

    fun saveResult(result:Any?) {
        this.taskResult = result
        EZLog.d("DataSyncManager saveResult result :${result}")
    }

    fun resumeTask() {
        EZLog.d("DataSyncManager callNextTask resumeTask")
        countDownLatch.countDown()
    }

    open fun setInputData(input:Any?) {
        //do nothing
    }

    fun awaitResume() {
        EZLog.d("DataSyncManager callNextTask syncTask")
        // Each wait arms a fresh latch once it is over, so one task can block several times, once per
        // request, each wait needs its own resumeTask, and a resume that comes before its wait isn't lost.
        countDownLatch.await()
        countDownLatch = CountDownLatch(1)
    }

    private fun clearListener() {
        listenerRef = null
    }

    override fun run() {
        doTaskWork()
        // The saved result goes to the listener as input for the next task; the listener is then
        // dropped.
        onData(taskResult)
        clearListener()
    }

}
