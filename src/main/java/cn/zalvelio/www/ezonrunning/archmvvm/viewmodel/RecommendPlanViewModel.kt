/*
 * Loads the recommended training plan and publishes it through recommendPlan. loadChallengeStatus
 * queries the repository with a ChallengeStatus and then calls loadRecommendPlan(true) once that
 * query succeeds or fails. loadRecommendPlan reads a preloaded task's LiveData of Resource values
 * and copies any successful data into recommendPlanData. Both methods attach their source through
 * observeOnMain with recommendPlanData as the mediator, and both map the status codes 1, 0 and -1
 * to loading, success and error handling.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager

class RecommendPlanViewModel(application: Application) : BaseViewModel(application) {

    private val trainingPlanRepository = TrainingPlanRepository()

    /**
     * This is a MediatorLiveData so that sources can be attached to it through observeOnMain. Only
     * a success result in loadRecommendPlan writes its value; the status query never does.
     */
    private val recommendPlanData =
        MediatorLiveData<Trainingplan.GetRecommendTrainPlanResponse>()

    val recommendPlan: LiveData<Trainingplan.GetRecommendTrainPlanResponse>
        get() = recommendPlanData.asLiveData()

    fun loadChallengeStatus(status: Trainingplan.ChallengeStatus) {
        val liveData = trainingPlanRepository.queryChallengeStatus(getApplication(), status)
        observeOnMain(recommendPlanData, liveData) { _, res ->
            // status: 1 loading, 0 success, -1 error
            when (res.status) {
                1 -> {
                    showLoading()
                }
                0 -> {
                    hideLoading()
                    // On success the plan is re-read, with the loading indicator shown while that
                    // read runs.
                    loadRecommendPlan(true)
                }
                -1 -> {
                    hideLoading()
                    // The plan is reloaded on error too, so the view still asks for the plan even
                    // though the status query failed.
                    loadRecommendPlan(true)
                    // If the response carries no message, this falls back to the generic
                    // request-error string.
                    val e = res.message ?: LibAppHelper.getString(R.string.req_error)
                    showToast(e)
                }
            }
        }
    }

    /**
     * The loading flag only decides whether the indicator is shown and hidden. Data and error
     * toasts are handled the same way either way. For example, loadRecommendPlan(false) updates
     * recommendPlan silently, apart from any error toast.
     */
    fun loadRecommendPlan(loading: Boolean) {
        // The cast assumes that the preload task under this id emits Resource values of the
        // recommend-plan response.
        val liveData = PreLoaderManager.getPreloadTask<Any>(4) as LiveData<Resource<Trainingplan.GetRecommendTrainPlanResponse>>
        observeOnMain(recommendPlanData, liveData) { _, res ->
            // status: 1 loading, 0 success, -1 error
            when (res.status) {
                1 -> {
                    if (loading) {
                        showLoading()
                    }
                }
                0 -> {
                    if (loading) {
                        hideLoading()
                    }
                    // Only success writes the plan. Loading and error leave the last published
                    // plan in place.
                    recommendPlanData.setValue(res.data)
                }
                -1 -> {
                    if (loading) {
                        hideLoading()
                    }
                    val e = res.message ?: LibAppHelper.getString(R.string.req_error)
                    showToast(e)

                }
            }
        }
    }

}
