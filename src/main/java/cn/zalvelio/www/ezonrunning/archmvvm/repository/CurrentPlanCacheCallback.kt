/*
 * Handles the current-training-plan response. On state 0 it syncs the plan through
 * TrainingPlanSync before it posts success. Any other state posts error with msg and whatever
 * response came back.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.TrainingPlanSync
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrentResponse

internal class CurrentPlanCacheCallback(private val liveData: MutableLiveData<Resource<UserTrainingPlanCurrentResponse>>) :
    ResultCallback<UserTrainingPlanCurrentResponse> {
    override fun onResult(state: Int, msg: String?, t: UserTrainingPlanCurrentResponse?) {
        val result: Resource<UserTrainingPlanCurrentResponse>
        if (state == 0) {
            TrainingPlanSync.syncTrainingPlan(t!!)
            result = Resource.success(t)
        } else {
            result = Resource.error(msg!!, t)
        }
        // postValue lets this run off the main thread. Observers get the value later on the main
        // thread, and a second post made before delivery replaces the first.
        liveData.postValue(result)
    }
}
