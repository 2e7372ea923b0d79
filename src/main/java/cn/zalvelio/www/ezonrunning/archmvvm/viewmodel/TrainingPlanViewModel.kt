/*
 * Holds the state of the training-plan screens and turns repository requests into LiveData that
 * the UI observes. Each load method asks TrainingPlanRepository for a LiveData of Resource and
 * attaches it to a mediator, either toastData or a private MediatorLiveData. Depending on LOADING,
 * SUCCESS or ERROR, it then shows or hides loading, toasts a message, and posts the result into
 * its own LiveData, which a getter exposes read-only. The current-plan response saved by
 * saveCurrentResponse is shared state: changeStartDate, loadComboUrl, refreshCurrentPlan,
 * loadTrainingPlanDetailByCurrent and getCurrentPlanId all read it, so it must be saved before
 * they run. Fetched plan lists are grouped by distance tag into per-tag LiveData, which
 * getTrainingPlans hands out.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository.PlanIdResult
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository.RecycleViewData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.setupDataSource
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Trainingplan.DistanceTagType
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlan
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlanStartDate
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCloseResponse
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrent
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrentResponse
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanSelectResponse
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import java.util.ConcurrentModificationException
import kotlinx.coroutines.launch

class TrainingPlanViewModel(application: Application) : BaseViewModel(application) {
    val repository = TrainingPlanRepository()

    /**
     * Maps each distance tag to the LiveData handed out by getTrainingPlans. Entries are created
     * lazily and then reused, so an observer that subscribed before a load still receives that
     * load's list.
     */
    private val map = SparseArray<MutableLiveData<List<TrainingPlan>>>()
    /**
     * Maps each distance tag to the list that loadTrainingPlans fills. These same list objects are
     * posted through map, and the next successful load clears and refills them in place.
     */
    private val trainingPlanListMap = SparseArray<MutableList<TrainingPlan>>()

    /**
     * Starts as the default message, so until saveCurrentResponse replaces it, every reader of
     * this field sees only default field values.
     */
    var userTrainingPlanCurrentResponse = UserTrainingPlanCurrentResponse.newBuilder().build()
    internal val currentResponseLiveData = MutableLiveData<UserTrainingPlanCurrentResponse>()

    /** The plan observers detach their request from toastData once it ends. */
    internal fun removeSource(source: LiveData<*>) = toastData.removeSource(source)

    fun getCurrentResponseLiveData(): LiveData<UserTrainingPlanCurrentResponse> {
        return currentResponseLiveData.asLiveData()
    }

    fun loadHistoryList() {
        val historyPlanLiveData = repository.fetchUserPlan(getApplication())
        // SUCCESS posts the history list into trainingPlanListLiveData. An empty error message
        // falls back to the generic request-error string.
        observeOnMain(toastData, historyPlanLiveData) { _, res ->
            when (res.status) {
                Resource.Status.LOADING -> {
                    showLoading("")
                }
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    trainingPlanListLiveData.postValue(res.data!!.userTrainingPlanHistoryListList)
                }
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(if (TextUtils.isEmpty(res.message)) LibAppHelper.getString(R.string.req_error) else res.message!!)
                }
            }
        }
    }

    /**
     * Takes userTrainingPlanId from the saved response and passes it to repository.closePlan. The
     * request is attached to toastData, with TrainingPlanCloseObserver receiving its results.
     */
    fun loadTrainingPlanDetailByCurrent() {
        userTrainingPlanCurrentResponse?.let {
            val plan = it.userTrainingPlanCurrent.userTrainingPlanInfo
            val planId = plan.trainPlan.userTrainingPlanId
            val userTrainingPlanCloseLiveData: LiveData<Resource<UserTrainingPlanCloseResponse>> = repository.closePlan(getApplication(), planId)
            toastData.addSource(userTrainingPlanCloseLiveData, TrainingPlanCloseObserver(userTrainingPlanCloseLiveData, this))
        }
    }

    private val selectResultLiveData = MediatorLiveData<Boolean>()

    /**
     * forceSelect goes to the repository unchanged. On success, this optionally refetches the
     * current plan through closeCurrentPlan, posts a home refresh event on
     * MainViewModelEventChannel, then emits true. On error it toasts and emits false, so observers
     * of getSelectResultLiveData learn the outcome either way.
     */
    fun selectTrainingPlan(planId: Int, startDate: TrainingPlanStartDate, forceSelect: Boolean = false, updateTraining: Boolean = true) {
        val selectLiveData: LiveData<Resource<UserTrainingPlanSelectResponse>> = repository.selectPlan(getApplication(), planId, startDate, forceSelect)
        selectResultLiveData.setupDataSource(selectLiveData) { _, res ->
            when (res.status) {
                Resource.Status.LOADING -> {
                    showLoading("")
                }
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    if (updateTraining) {
                        closeCurrentPlan()
                    }
                    LiveDataEventBus.instance.getChannel("MainViewModelEventChannel").postValue(LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH"))
                    selectResultLiveData.postValue(true)
                }
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                    selectResultLiveData.postValue(false)
                }
            }
        }
    }

    fun getSelectResultLiveData(): LiveData<Boolean> {
        return selectResultLiveData.asLiveData()
    }

    /**
     * Re-selects the saved plan by its trainPlan.id with the new start date. updateTraining keeps
     * its default of true, so the current plan is refetched after a successful select.
     */
    fun changeStartDate(startDate: TrainingPlanStartDate) {
        userTrainingPlanCurrentResponse?.let {
            selectTrainingPlan(it.userTrainingPlanCurrent.userTrainingPlanInfo.trainPlan.id, startDate)
        }
    }

    fun loadPlanDetail(trainingPlan: TrainingPlan) {
        val currentPlanLiveData: LiveData<Resource<TrainingPlanRepository.TrainingPlanResult>> = repository.startTrainingPlan(getApplication(), trainingPlan)
        toastData.addSource(currentPlanLiveData, TrainingPlanCurrentObserver(this, currentPlanLiveData))
    }

    fun loadTrainingPlanById(planId: Long) {
        val userTrainingPlanByTimeLiveData = repository.fetchPlanByTime(getApplication(), planId)
        toastData.addSource(userTrainingPlanByTimeLiveData, TrainingPlanByTimeObserver(this, userTrainingPlanByTimeLiveData))
    }

    fun loadTrainingPlans(distanceTagType: DistanceTagType) {
        val planListLiveData = repository.fetchPlanList(getApplication(), distanceTagType)
        observeOnMain(toastData, planListLiveData) { _, res ->
            when (res.status) {
                Resource.Status.LOADING -> {
                    showLoading("")
                }
                Resource.Status.SUCCESS -> {
                    // Grouping runs in a coroutine. Both index loops compare the SparseArray size
                    // with the value taken before the loop and throw if it changed mid-iteration.
                    viewModelScope.launch {
                        val listMapSize = trainingPlanListMap.size()
                        for (index in 0 until listMapSize) {
                            if (listMapSize != trainingPlanListMap.size()) {
                                throw ConcurrentModificationException()
                            }
                            // Groups are emptied, not removed, so a tag missing from this response
                            // keeps its key and is posted an empty list below. Example: if the
                            // previous load had tags 1 and 2 and this one has only tag 1, map[1]
                            // receives the new plans and map[2] an empty list.
                            trainingPlanListMap.valueAt(index).clear()
                        }
                        // group the plans by their distance tag
                        for (plan in res.data!!.trainingPlanListList) {
                            val distanceTag = plan!!.distanceTagValue
                            // The first plan with an unseen tag creates that tag's list.
                            if (trainingPlanListMap.indexOfKey(distanceTag) < 0) {
                                trainingPlanListMap.put(distanceTag, ArrayList())
                            }
                            trainingPlanListMap[distanceTag].add(plan)
                        }
                        val groupSize = trainingPlanListMap.size()
                        for (index in 0 until groupSize) {
                            if (groupSize != trainingPlanListMap.size()) {
                                throw ConcurrentModificationException()
                            }
                            val key = trainingPlanListMap.keyAt(index)
                            val list = trainingPlanListMap.valueAt(index)
                            // A LiveData is created even for tags nobody has requested yet, so a
                            // later getTrainingPlans call returns the one already holding data.
                            // postValue is needed because this loop runs inside the coroutine.
                            if (map.indexOfKey(key) < 0) {
                                map.put(key, MutableLiveData())
                            }
                            map[key].postValue(list)
                        }
                        // Loading is hidden only after every group has been posted.
                        runOnMain {
                            hideLoading()
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    // An empty error message falls back to the generic request-error string.
                    showToast(if (TextUtils.isEmpty(res.message)) LibAppHelper.getString(R.string.req_error) else res.message!!)
                    hideLoading()
                }
            }
        }
    }

    val saveResultLiveData = MediatorLiveData<RecycleViewData>()

    val saveResultLiveDataValue: LiveData<RecycleViewData>
        get() = saveResultLiveData.asLiveData()

    val trainingTypeLiveData = MediatorLiveData<PlanIdResult>()

    var trainingType = TrainingPlanRepository.noType

    /**
     * The LiveData receives the whole result later through postValue. trainingType keeps only
     * planId, so getTrainingTypeValue can read it right away.
     */
    fun updateTrainingType(trainingTypeData: PlanIdResult) {
        trainingTypeLiveData.postValue(trainingTypeData)
        trainingType = trainingTypeData.planId
    }

    fun getTrainingTypeLiveDataValue(): LiveData<PlanIdResult> {
        return trainingTypeLiveData.asLiveData()
    }

    fun getTrainingTypeValue(): Int {
        return trainingType
    }

    /**
     * Stores the response before building from it, so the readers of
     * userTrainingPlanCurrentResponse see the new value. The recycler rows the repository builds,
     * with isDetail passed through, are then posted to saveResultLiveData.
     */
    fun saveCurrentResponse(response: UserTrainingPlanCurrentResponse, isDetail: Boolean) {
        userTrainingPlanCurrentResponse = response
        val saveResult = repository.buildRecycleDataWithFlag(getApplication(), response, isDetail)
        saveResultLiveData.postValue(saveResult)
    }

    private val comboUrlLiveData = MediatorLiveData<String>()

    /**
     * isCombo picks the saved plan's comboUrl; otherwise its descUrl is posted.
     */
    fun loadComboUrl(isCombo: Boolean) {
        userTrainingPlanCurrentResponse?.let {
            comboUrlLiveData.postValue(
                    if (isCombo) {
                        it.userTrainingPlanCurrent.userTrainingPlanInfo.trainPlan.comboUrl
                    } else {
                        it.userTrainingPlanCurrent.userTrainingPlanInfo.trainPlan.descUrl
                    })
        }
    }

    fun getComboUrlLiveData(): LiveData<String> {
        return comboUrlLiveData.asLiveData()
    }

    /**
     * Creates the tag's LiveData on first request, so a screen can observe it before
     * loadTrainingPlans delivers. Later calls for the same type wrap the same LiveData.
     */
    fun getTrainingPlans(type: Int): LiveData<List<TrainingPlan>> {
        if (map.indexOfKey(type) < 0) {
            map.put(type, MutableLiveData())
        }
        return map[type].asLiveData()
    }

    private val currentLiveData = MediatorLiveData<UserTrainingPlanCurrent>()

    /**
     * getNextWeekMissions is called inside a coroutine, and the returned LiveData is then observed
     * through runOnMain, because MediatorLiveData sources must be added on the main thread.
     * SUCCESS posts the updated current plan, LOADING has no branch and does nothing, and an error
     * without a message shows an empty toast.
     */
    fun refreshCurrentPlan() {
        if (userTrainingPlanCurrentResponse != null) {
            viewModelScope.launch {
                val userPlanLiveData = repository.getNextWeekMissions(userTrainingPlanCurrentResponse.userTrainingPlanCurrent)

                runOnMain {
                    observeOnMain(currentLiveData, userPlanLiveData) { _, res ->
                        when (res.status) {
                            Resource.Status.SUCCESS -> {
                                currentLiveData.postValue(res.data)
                            }
                            Resource.Status.ERROR -> {
                                showToast(res.message ?: "")
                            }
                        }
                    }
                }
            }
        }
    }

    fun getCurrentLiveDataValue(): LiveData<UserTrainingPlanCurrent> {
        return currentLiveData.asLiveData()
    }

    val closeResponseLiveData = MutableLiveData<UserTrainingPlanCloseResponse>()

    fun getCloseCurrentResponseValue(): LiveData<UserTrainingPlanCloseResponse> {
        return closeResponseLiveData.asLiveData()
    }

    /**
     * Requests the current plan through repository.fetchCurrentPlan and attaches it to toastData
     * with TrainingPlanUserObserver. selectTrainingPlan calls this after a successful select when
     * updateTraining is true.
     */
    fun closeCurrentPlan() {
        val userPlanLiveData = repository.fetchCurrentPlan(getApplication())
        toastData.addSource(userPlanLiveData, TrainingPlanUserObserver(this, userPlanLiveData))
    }

    /**
     * Returns trainPlan.id widened from Int to Long. This is not the userTrainingPlanId that
     * loadTrainingPlanDetailByCurrent sends to closePlan.
     */
    fun getCurrentPlanId(): Long {
        userTrainingPlanCurrentResponse?.let {
            return it.userTrainingPlanCurrent.userTrainingPlanInfo.trainPlan.id.toLong()
        }

        return 0
    }

    private val flagLiveData = MediatorLiveData<Boolean>()

    private val currentResponseEventLiveData = MediatorLiveData<UserTrainingPlanCurrentResponse?>()

    /**
     * Observes the LiveData that PreLoaderManager returns for key 3, cast to a Resource of the
     * current-plan response. On ERROR, null is posted so observers of getCurrentResponseEvent can
     * tell a failure from a success.
     */
    fun preloadTrainingPlans() {
        val preloadTask = PreLoaderManager.getPreloadTask<Any>(3)
        observeOnMain(currentResponseEventLiveData, preloadTask as LiveData<Resource<UserTrainingPlanCurrentResponse>>) { _, it ->
            when (it.status) {
                Resource.Status.LOADING -> {
                    showLoading("")
                }
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    currentResponseEventLiveData.postValue(it.data)
                }
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(if (TextUtils.isEmpty(it.message)) LibAppHelper.getString(R.string.req_error) else it.message!!)
                    this.currentResponseEventLiveData.postValue(null)
                }
            }
        }
    }

    fun getCurrentResponseEvent(): LiveData<UserTrainingPlanCurrentResponse?> {
        return currentResponseEventLiveData.asLiveData()
    }

    /**
     * Only loadHistoryList posts to this, with the user's plan history list.
     */
    private val trainingPlanListLiveData: MutableLiveData<List<TrainingPlan>> = MutableLiveData()

    fun getTrainingPlanListLiveDataValue(): LiveData<List<TrainingPlan>> {
        return trainingPlanListLiveData.asLiveData()
    }
}
