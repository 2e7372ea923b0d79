/*
 * Applies the same Resource handling as TrainingPlanCurrentObserver to a user plan load. A loading
 * update shows the indicator. Success or error passes liveData to viewModel.removeSource and hides
 * the indicator. Success differs in two ways: it sets trainingType to noType, and it builds
 * PlanIdResult from the response data directly, storing that response on the view model only
 * afterwards. On error it shows the message, or the generic request-error string when the message
 * is empty.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository.PlanIdResult
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper

internal class TrainingPlanUserObserver(
    private val viewModel: TrainingPlanViewModel,
    private val liveData: LiveData<*>
) : Observer<Resource<TrainingPlanRepository.TrainingPlanResult>> {

    override fun onChanged(res: Resource<TrainingPlanRepository.TrainingPlanResult>?) {
        // A null emission is ignored.
        if (res == null) {
            return
        }
        // status: 1 loading, 0 success, -1 error
        when (res.status) {
            1 -> {
                viewModel.showLoading("")
            }
            0 -> {
                viewModel.removeSource(liveData)
                viewModel.hideLoading()
                // Success is expected to carry data; the !! throws if data is null.
                val data = res.data!!
                viewModel.saveResultLiveData.setValue(data.recycleViewData)
                // This is set before updateTrainingType, so PlanIdResult reads noType.
                viewModel.trainingType = TrainingPlanRepository.noType
                // PlanIdResult takes data.userTrainingPlanCurrentResponse directly, so it does not depend on the
                // assignment that follows.
                viewModel.updateTrainingType(
                    PlanIdResult(viewModel.trainingType, data.userTrainingPlanCurrentResponse)
                )
                // Because this runs after updateTrainingType, the view model field still holds its
                // earlier response during that call.
                viewModel.userTrainingPlanCurrentResponse = data.userTrainingPlanCurrentResponse
            }
            -1 -> {
                // The error branch also hands liveData to removeSource, matching the success
                // branch.
                viewModel.removeSource(liveData)
                viewModel.hideLoading()
                val e = if (TextUtils.isEmpty(res.message)) LibAppHelper.getString(R.string.req_error) else res.message!!
                viewModel.showToast(e)
            }
        }

    }

}
