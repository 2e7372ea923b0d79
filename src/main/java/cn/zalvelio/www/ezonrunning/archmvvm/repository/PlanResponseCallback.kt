/*
 * Wraps a training-plan response in a Resource and posts it: state 0 gives success(t), and any
 * other state gives error(msg, t), which keeps the response. Because it uses postValue, it works
 * from a background thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanResponse

internal class PlanResponseCallback(private val liveData: MutableLiveData<Resource<UserTrainingPlanResponse>>) :
    ResultCallback<UserTrainingPlanResponse> {
    override fun onResult(state: Int, msg: String?, t: UserTrainingPlanResponse?) {
        val result: Resource<UserTrainingPlanResponse>
        if (state == 0) {
            result = Resource.success(t)
        } else {
            result = Resource.error(msg!!, t)
        }
        liveData.postValue(result)
    }
}
