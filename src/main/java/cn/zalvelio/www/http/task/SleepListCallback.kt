/*
 * Handles one sleep-list page for DownloadSleepEvalTask by appending its records. It ends paging
 * when fewer than 20 records arrive or the code is non-zero, then wakes the task; the 20 matches
 * the count the task requests.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.SleepOuterClass
import kotlin.jvm.internal.Ref

internal class SleepListCallback(
    val task: DownloadSleepEvalTask,
    val isEnd: Ref.BooleanRef,
    val items: MutableList<SleepOuterClass.Sleep>
) : ResultCallback<SleepOuterClass.SleepListResponse> {

    override fun onResult(code: Int, message: String, result: SleepOuterClass.SleepListResponse?) {
        if (code == 0) {
            items.addAll(result!!.sleepListList)
            isEnd.element = (result.sleepListCount < 20)
        } else {
            isEnd.element = true
        }
        task.resumeTask()
    }
}
