/*
 * Handles the current-training-plan request for TrainingPlanViewModel. LOADING shows a loading
 * indicator. ERROR and SUCCESS both detach source from the view model and hide loading. Then ERROR
 * toasts a message, and SUCCESS publishes resource.data to currentResponseLiveData. A null
 * resource is ignored.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper

internal class TrainingPlanByTimeObserver(
    private val viewModel: TrainingPlanViewModel,
    private val source: LiveData<*>
) : Observer<Resource<Trainingplan.UserTrainingPlanCurrentResponse>> {

    override fun onChanged(resource: Resource<Trainingplan.UserTrainingPlanCurrentResponse>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.LOADING -> { viewModel.showLoading("") }
                Resource.Status.ERROR ->  {
                    // Removing the source on either outcome stops later emissions from reaching
                    // this observer; LOADING keeps it attached.
                    viewModel.removeSource(source)
                    viewModel.hideLoading()
                    // Falls back to R.string.req_error when the response message is null or empty.
                    var message: String = LibAppHelper.getString(R.string.req_error)
                    if (!TextUtils.isEmpty(resource.message)) {
                        message = resource.message!!
                    }
                    viewModel.showToast(message)
                }
                Resource.Status.SUCCESS -> {
                    viewModel.removeSource(source)
                    viewModel.hideLoading()

                    viewModel.currentResponseLiveData.value = resource.data
                }
            }
        }
    }
}
