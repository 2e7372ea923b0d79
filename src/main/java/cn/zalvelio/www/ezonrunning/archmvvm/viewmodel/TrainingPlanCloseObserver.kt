/*
 * Handles the close-training-plan request for TrainingPlanViewModel. LOADING shows a loading
 * indicator. ERROR detaches source, hides loading and toasts the message. SUCCESS detaches source
 * and hides loading. It then posts EVENT_BUS_KEY_HOME_TRAINING_REFRESH on
 * "MainViewModelEventChannel" before publishing resource.data to closeResponseLiveData. Unlike the
 * by-time observer, the constructor takes source before viewModel.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

internal class TrainingPlanCloseObserver(
    private val source: LiveData<*>,
    private val viewModel: TrainingPlanViewModel
) : Observer<Resource<Trainingplan.UserTrainingPlanCloseResponse>> {

    override fun onChanged(resource: Resource<Trainingplan.UserTrainingPlanCloseResponse>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.LOADING -> { viewModel.showLoading("") }
                Resource.Status.ERROR -> {
                    // Detaching here and on success means only one outcome per request is handled.
                    viewModel.removeSource(source)
                    viewModel.hideLoading()
                   // The generic req_error text is shown unless the response carries a non-empty
                   // message.
                   var message: String = LibAppHelper.getString(R.string.req_error)
                    if (!TextUtils.isEmpty(resource.message)) {
                        message = resource.message!!
                    }
                    viewModel.showToast(message)
                }
                Resource.Status.SUCCESS -> {
                    viewModel.removeSource(source)
                    viewModel.hideLoading()
                    // 通知首页刷新训练计划。
                    LiveDataEventBus.instance.getChannel("MainViewModelEventChannel")
                        .postValue(LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH"))
                    // The home refresh event is posted before this value is set, so the home
                    // screen is notified even if nothing observes closeResponseLiveData.
                    viewModel.closeResponseLiveData.value = resource.data
                }
            }
        }
    }
}
