/*
 * Handles one movement-list page for DownloadSportMovementTask. It appends the records to the
 * shared list and takes the last-page decision directly from the response's isEnd flag. Any
 * non-zero code stops paging. In both cases it then wakes the task.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Movement
import kotlin.jvm.internal.Ref

internal class MovementListCallback(
    val task: DownloadSportMovementTask,
    val isEnd: Ref.BooleanRef,
    val items: MutableList<Movement.MovementInfo>
) : ResultCallback<Movement.MovementListResponse> {

    override fun onResult(code: Int, message: String, result: Movement.MovementListResponse?) {
        if (code == 0) {
            items.addAll(result!!.listList)
            isEnd.element = result.isEnd
        } else {
            isEnd.element = true
        }
        task.resumeTask()
    }
}
