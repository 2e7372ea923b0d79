/*
 * Turns the mission list of one chosen plan into the same TrainingPlanResult type that
 * CurrentPlanCallback produces. The plan, context and repository are fixed when the callback is
 * built, so each instance serves one request.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingMissionListResponse
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlan
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrentResponse

internal class TrainingPlanMissionCallback(
    private val repository: TrainingPlanRepository,
    private val plan: TrainingPlan,
    private val context: Context,
    private val liveData: MutableLiveData<Resource<TrainingPlanRepository.TrainingPlanResult>>

) :
    ResultCallback<TrainingMissionListResponse> {
    override fun onResult(state: Int, msg: String?, t: TrainingMissionListResponse?) {
        if (state == 0) {
            // The repository builds a current-plan response from the plan given at construction
            // and the returned mission list.
            val currentResponse: UserTrainingPlanCurrentResponse = repository.toCurrentResponse(plan, t!!)
            // From here the steps match CurrentPlanCallback: rows are built for today's date, and
            // then the rows and the response go out together in one success.
            val todayDate = repository.todayDate
            val recycleData: TrainingPlanRepository.RecycleViewData = repository.buildRecycleData(
                context, todayDate, currentResponse
            )
            val result: TrainingPlanRepository.TrainingPlanResult =
                TrainingPlanRepository.TrainingPlanResult(recycleData, currentResponse
                )

            liveData.postValue(Resource.success(result))
        } else {
            // The error carries only msg. TrainingPlanSync is not called on either path, unlike
            // CurrentPlanCallback.
            liveData.postValue(Resource.error(msg!!))
        }
    }
}
