/*
 * Like CurrentPlanCacheCallback, this syncs the current plan through TrainingPlanSync on state 0.
 * It then turns the response into list data: it reads the repository's todayDate, asks
 * buildRecycleData for rows built against that date, and posts the rows and the raw response
 * together as one TrainingPlanResult.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.TrainingPlanSync
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrentResponse

internal class CurrentPlanCallback(
    private val repository: TrainingPlanRepository,
    private val context: Context,
    private val liveData: MutableLiveData<Resource<TrainingPlanRepository.TrainingPlanResult>>
) :
    ResultCallback<UserTrainingPlanCurrentResponse> {
    override fun onResult(state: Int, msg: String?, t: UserTrainingPlanCurrentResponse?) {
        val result: Resource<TrainingPlanRepository.TrainingPlanResult>
        if (state == 0) {
            TrainingPlanSync.syncTrainingPlan(t!!)
            // The date is read after the sync step and passed with the context, so
            // buildRecycleData lays out the plan against it.
            val today = repository.todayDate
            val recycleData: TrainingPlanRepository.RecycleViewData = repository.buildRecycleData(context, today, t)
            result = Resource.success(TrainingPlanRepository.TrainingPlanResult(recycleData, t))
        } else {
            // Unlike CurrentPlanCacheCallback, this error carries only msg and drops the response.
            result = Resource.error(msg!!)
        }
        liveData.postValue(result)
    }
}
