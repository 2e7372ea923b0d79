/*
 * Drives custom training-plan setup by loading the user's total indicators, the plan
 * configuration, the no-plan challenge status and a pre-generated plan from
 * TrainingPlanRepository. Each result is exposed as read-only LiveData. Every load follows one
 * pattern: observe a repository stream on the main thread, toggle the shared loading indicator,
 * then write the result on success or show a toast on failure. Successful status and plan loads
 * also post refresh or navigation events on the app-wide LiveDataEventBus so other screens can
 * react.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

class UserDefinedPlanViewModel(application: Application) : BaseViewModel(application) {
    private val repository = TrainingPlanRepository()
    private val userTotalIndicator = MediatorLiveData<Movement.UserTotalIndicatorResponse>()
    private val planConfigInfo = MediatorLiveData<Trainingplan.GetPlanConfigInfoResponse>()
    private val preTrainingPlan = MediatorLiveData<Trainingplan.PreTPResponse>()
    /**
     * Only ever set to false here, when the plan configuration load ends.
     */
    private val loading = MutableLiveData<Boolean>()
    /**
     * Becomes true after the no-plan status request succeeds; nothing in this class sets it back
     * to false.
     */
    private val noPlanChosen = MediatorLiveData<Boolean>()
    private val pageIndex = MutableLiveData<Int>()

    fun setPageIndex(index: Int) {
        // Uses setValue, so it must be called on the main thread.
        this.pageIndex.value = index
    }

    fun getLoading(): LiveData<Boolean> {
        return loading.asLiveData()
    }

    fun getUserTotalIndicator(): LiveData<Movement.UserTotalIndicatorResponse> {
        return userTotalIndicator.asLiveData()
    }

    fun getNoPlanChosen(): LiveData<Boolean> {
        return noPlanChosen.asLiveData()
    }

    fun getPageIndex(): LiveData<Int> {
        return pageIndex.asLiveData()
    }

    fun getPreTrainingPlan(): LiveData<Trainingplan.PreTPResponse> {
        return preTrainingPlan.asLiveData()
    }

    fun getPlanConfigInfo(): LiveData<Trainingplan.GetPlanConfigInfoResponse> {
        return planConfigInfo.asLiveData()
    }

    fun loadUserTotalIndicator() {
        val data = repository.getUserTotalIndicator()
        // A failed load leaves the previous totals in place and only shows the message.
        observeOnMain(userTotalIndicator, data) { _, resource ->
            // status: 1 loading, 0 success, -1 error
            when(resource.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    userTotalIndicator.value = resource.data
                }
                -1 -> {
                    hideLoading()
                    showToast(resource.message!!)
                }
            }
        }
    }

    fun loadPlanConfigInfo() {
        val data = repository.getPlanConfigInfo(getApplication())
        observeOnMain(planConfigInfo, data) { _, resource ->
            // status: 1 loading, 0 success, -1 error
            when(resource.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    // Observers of getLoading() see false once the config load ends, whether it
                    // succeeded or failed.
                    planConfigInfo.value = resource.data
                    loading.value = false
                }
                -1 -> {
                    hideLoading()
                    showToast(resource.message!!)
                    loading.value = false
                }
            }
        }
    }

    fun queryNoPlanStatus() {
        val data = repository.queryChallengeStatus(getApplication(), Trainingplan.ChallengeStatus.no_choose_plan)
        // The response data is ignored; success alone marks that no plan is chosen.
        observeOnMain(noPlanChosen, data) { _, it ->
            // status: 1 loading, 0 success, -1 error
            when(it.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    noPlanChosen.value = true
                    // Asks the home screen's main view model to refresh its training section.
                    LiveDataEventBus.instance.getChannel("MainViewModelEventChannel").value = LiveDataEventData(eventKey = "EVENT_BUS_KEY_HOME_TRAINING_REFRESH")
                }
                -1 -> {
                    hideLoading()
                    showToast(it.message?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    fun loadPreTrainingPlan(schedulingList: List<Boolean>) {
        // Passes a fresh mutable copy, so the repository never gets the caller's list itself.
        val data = repository.getPreTrainingPlan(getApplication(), schedulingList.toMutableList())
        observeOnMain(preTrainingPlan, data) { _, resource ->
            // status: 1 loading, 0 success, -1 error
            when(resource.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    // Both events are sent before the plan value is set, so channel listeners run
                    // before observers of getPreTrainingPlan see the new plan.
                    LiveDataEventBus.instance.getChannel("OpenActivityPageChannel").value = LiveDataEventData(eventKey = "EVENT_BUS_KEY_OPEN_TRAINING_DIRECT")
                    LiveDataEventBus.instance.getChannel("MainViewModelEventChannel").value = LiveDataEventData(eventKey = "EVENT_BUS_KEY_HOME_TRAINING_REFRESH")
                    preTrainingPlan.value = resource.data
                }
                -1 -> {
                    hideLoading()
                    // On failure no events are posted and the previous plan stays in place.
                    showToast(resource.message!!)
                }
            }
        }
    }
}
