/*
 * Posts the result of closing a training plan. On success it first clears the device-side plan
 * through TrainingPlanSync and then posts success; in every other case it posts an error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.TrainingPlanSync
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCloseResponse

internal class ClosePlanCallback(private val liveData: MutableLiveData<Resource<UserTrainingPlanCloseResponse>>) :
    ResultCallback<UserTrainingPlanCloseResponse> {
    override fun onResult(state: Int, msg: String?, t: UserTrainingPlanCloseResponse?) {
        // Both checks must pass, so state 0 with isSuccess false still counts as an error. On the
        // error path, msg.orEmpty() turns a null message into an empty string.
        if (state == 0 && t!!.isSuccess) {
            TrainingPlanSync.clearDevicePlan()
            liveData.postValue(Resource.success(t))
        } else {
            liveData.postValue(Resource.error(msg.orEmpty()))
        }
    }
}
