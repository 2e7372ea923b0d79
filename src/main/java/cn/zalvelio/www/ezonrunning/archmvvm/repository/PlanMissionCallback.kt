/*
 * Adapts a plan-mission response to the current-plan type, then posts success or error(msg). This
 * lets observers of current-plan data take mission results.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrentResponse
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanMissionResponse

internal class PlanMissionCallback(private val liveData: MutableLiveData<Resource<UserTrainingPlanCurrentResponse>>) :
    ResultCallback<UserTrainingPlanMissionResponse> {

    override fun onResult(state: Int, msg: String?, t: UserTrainingPlanMissionResponse?) {
        if (state == 0) {
            // Builds a new UserTrainingPlanCurrentResponse whose current plan is the mission
            // response's userTrainingPlanHistory. No other fields are copied, so they keep their
            // protobuf defaults.
            val response = UserTrainingPlanCurrentResponse.newBuilder()
                .setUserTrainingPlanCurrent(t!!.userTrainingPlanHistory).build()
            liveData.postValue(Resource.success(response))
        } else {
            liveData.postValue(Resource.error(msg!!))
        }
    }
}
