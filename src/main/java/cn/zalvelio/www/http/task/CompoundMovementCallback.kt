/*
 * Receives one page of compound movements for DownloadCompoundMovementTask. It appends the page to
 * the task's shared item list, sets the shared end flag and then calls resumeTask, so the task's
 * paging loop can read the page and either continue or stop.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.utils.EZLog
import kotlin.jvm.internal.Ref

internal class CompoundMovementCallback(
    val task: DownloadCompoundMovementTask,
    val isEnd: Ref.BooleanRef,
    val items: MutableList<Movement.CompoundMovementData>
) : ResultCallback<Movement.GetCompoundMovementListResponse> {

    override fun onResult(code: Int, message: String, result: Movement.GetCompoundMovementListResponse?) {
        if (code == 0) {
            EZLog.d("DataSyncManager DownloadNewCompoundMovementDataTask movementListResponse.listList :${result!!.listList}")
            items.addAll(result.listList)
            // A page shorter than pageSize is treated as the last one. With pageSize 20, a full
            // page of 20 asks for more, while 13 items ends paging.
            isEnd.element = (result.listCount < task.pageSize)
        } else {
            // A non-zero code adds nothing and ends paging.
            isEnd.element = true
        }
        task.resumeTask()
    }
}
