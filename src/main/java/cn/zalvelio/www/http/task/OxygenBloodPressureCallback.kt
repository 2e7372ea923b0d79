/*
 * Writes one page of daily oxygen and blood pressure data directly into OxygenBpSyncTask's fields.
 * It sets keepSyncing to the opposite of the response's isEnd flag, or to false on error, and then
 * wakes the task.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.StepHr

internal class OxygenBloodPressureCallback(
    val task: OxygenBpSyncTask
) : ResultCallback<StepHr.GetOxygenBloodPressureDayListResponse> {

    override fun onResult(code: Int, message: String,
                          result: StepHr.GetOxygenBloodPressureDayListResponse?) {
        if (code == 0) {
            task.oxygenBpDayInfos.addAll(result!!.listList)
            task.keepSyncing = !result.isEnd
        } else {
            task.keepSyncing = false
        }
        task.resumeTask()
    }
}
