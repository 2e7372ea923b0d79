/*
 * Handles the step upload reply. On code 0 it hands the uploaded records to the step DAO's
 * saveStepCountsAsync. If the reply also carries content, it posts that content to
 * "MainViewModelEventChannel" under the toast key.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.StepCount
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

/**
 * 运动上传
 */
class StepUploadCallback(private val task: StepDataUploadTask, private val stepCounts: List<StepCount>) : ResultCallback<TrackStepHr.TrackStepsResponse> {

    override fun onResult(code: Int, msg: String?, response: TrackStepHr.TrackStepsResponse?) {
        if (code == 0) {
            DaoManager.getStepCountDao().saveStepCountsAsync(task.getUserId(), stepCounts)
            if (!TextUtils.isEmpty(response!!.content)) {
                LiveDataEventBus.instance.getChannel("MainViewModelEventChannel").post(LiveDataEventData("EVENT_BUS_KEY_TOAST_MSG", response.content))
            }
        }
        // Called whatever the code is, so a failed upload still lets StepDataUploadTask continue.
        task.resumeTask()
    }
}
