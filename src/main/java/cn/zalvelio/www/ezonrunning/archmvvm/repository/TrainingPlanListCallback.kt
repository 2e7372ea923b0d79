/*
 * Wraps a training-plan list response in a Resource and posts it: state 0 gives success(t), and
 * any other state gives error(msg, t), which keeps the list. Because it uses postValue, it works
 * from a background thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlanListResponse

internal class TrainingPlanListCallback(private val liveData: MutableLiveData<Resource<TrainingPlanListResponse>>) :
    ResultCallback<TrainingPlanListResponse> {
    override fun onResult(state: Int, msg: String?, t: TrainingPlanListResponse?) {
        val result: Resource<TrainingPlanListResponse>
        result = if (state == 0) {
            Resource.success(t)
        } else {
            Resource.error(msg!!, t)
        }
        liveData.postValue(result)
    }
}
