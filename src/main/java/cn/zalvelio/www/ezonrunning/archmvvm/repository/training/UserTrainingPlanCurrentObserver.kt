/*
 * Turns the current training plan reply into a Resource on the given LiveData. A zero code first
 * refreshes the local plan cache through TrainingPlanSync, then publishes success.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.training

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.TrainingPlanSync
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * 获取当前训练计划
 */
internal class UserTrainingPlanCurrentObserver(private val liveData: MutableLiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>>) : ResultCallback<Trainingplan.UserTrainingPlanCurrentResponse> {
    override fun onResult(code: Int, msg: String?, response: Trainingplan.UserTrainingPlanCurrentResponse?) {
        // Only code 0 counts as success, and then response must be non-null.
        val data = if (code == 0) {
            // 刷新缓存
            TrainingPlanSync.syncTrainingPlan(response!!, false)
            Resource.success(response)
        } else {
            Resource.error(msg!!, response)
        }
        // setValue needs the main thread, so this callback must run there.
        liveData.setValue(data)
    }
}
