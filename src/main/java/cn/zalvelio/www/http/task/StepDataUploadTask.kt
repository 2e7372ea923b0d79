/*
 * Builds one TrackStepsRequest from the user's stored step counts, uploads it, and waits in
 * awaitResume until StepUploadCallback calls resumeTask. Records with an empty stepDetail or a
 * deviceId of 0 are skipped, yet the callback receives the full list.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * 运动上传
 */
class StepDataUploadTask(userId: String) : SyncTask(userId) {

    override fun doTaskWork() {
        val list = DaoManager.getStepCountDao().getStepCountsForUser(userId)
        if (list.isNotEmpty()) {
            val builder = TrackStepHr.TrackStepsRequest.newBuilder()
            for (stepCount in list) {
                if (!TextUtils.isEmpty(stepCount.stepDetail) && stepCount.deviceId != 0L) {
                    val dataBuilder = TrackStepHr.TrackStepsData.newBuilder()
                    // stepDetail is comma-separated: "12,30,," splits to "12","30","","", and
                    // dropLastWhile removes the trailing blanks, giving two Steps entries.
                    for (s in stepCount.stepDetail!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                        dataBuilder.addList(TrackStepHr.Steps.newBuilder().setValue(NumberUtils.getInt(s)))
                    }
                    dataBuilder.timeZone = NumberUtils.getInt(stepCount.timeZone)
                    dataBuilder.day = NumberUtils.getInt(stepCount.day)
                    dataBuilder.deviceId = stepCount.deviceId
                    dataBuilder.dayKcal = stepCount.kcal
                    dataBuilder.totalKcal = stepCount.totalKcal
                    builder.addList(dataBuilder)
                }
            }
            // With no usable record the request is empty, so nothing is sent and there is no wait.
            if (builder.listCount > 0) {
                EzonHttpApi.uploadStepList(LibAppHelper.getApplicationNonNull(), builder.build(), StepUploadCallback(this, list))
                awaitResume()
            }
        }
    }
}
