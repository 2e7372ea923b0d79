/*
 * Backs the screen that creates or edits a training camp. It loads an existing camp's detail,
 * offers training plans to pick from, validates the form and sends one create-or-update request.
 * Setting campId starts the detail load. For a new camp (campId 0), picPath and setTrainingPlanId
 * must be set before saving, because validation asks for both. Each request reports progress
 * through status 1, 0 or -1, which drives the shared loading indicator and the toasts.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.TrainingCampEditResult
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.TrainingCampRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.setupDataSource
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.protocbuf.entity.Trainingplan
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import com.cyrorio.lib.base.utils.FileUtil

class TrainingCampViewModel(application: Application) : BaseViewModel(application) {

    private val planRepository = TrainingPlanRepository()
    private val campRepository = TrainingCampRepository()

    private val planListLiveData = MediatorLiveData<List<Trainingplan.TrainingPlan>>()
    private val _editResult = MediatorLiveData<TrainingCampEditResult>()
    private val planList = ArrayList<Trainingplan.TrainingPlan>()
    private val detailLiveData = MediatorLiveData<TrainingCamp.GetTrainingCampDetailResponse>()
    // 战图
    var picPath: String? = null
    /**
     * Stays 0 until setTrainingPlanId is called; while campId is also 0, saving is refused.
     */
    private var planId = 0L
    var campId = 0L
        set(id) {
            // Any assignment reloads the detail for the new id, passed as a string.
            field = id
            loadTrainingCampDetail()
        }
    var ezonGroupId = 0L

    val editResult: LiveData<TrainingCampEditResult>
        get() = _editResult.asLiveData()

    val detail: LiveData<TrainingCamp.GetTrainingCampDetailResponse>
        get() = detailLiveData.asLiveData()

    val planListData: LiveData<List<Trainingplan.TrainingPlan>>
        get() = planListLiveData.asLiveData()

    /**
     * Checks run in order and only the first failure is shown as a toast. For example, a new camp
     * with a picture and a plan but a 21-character name stops at the length check. Picture and
     * plan are required only when campId is 0.
     */
    private fun validateInput(name: String?, slogen: String?, des: String?): Boolean {
        val resId: Int? = when {
            campId == 0L && picPath == null -> R.string.training_camp_pic_tip
            campId == 0L && planId == 0L -> R.string.training_camp_plan_tip
            name.isNullOrEmpty() -> R.string.training_camp_name_tip
            name != null && name.length > 20 -> R.string.training_camp_name_char
            slogen.isNullOrEmpty() -> R.string.training_camp_slogen
            des.isNullOrEmpty() -> R.string.training_camp_des
            else -> null
        }
        resId?.let {
            showToast(LibAppHelper.getString(it))
            return false
        }
        return true
    }

    private fun loadTrainingCampDetail() {
        // The detail is read from the preload task found by the number 7 and the camp id rather
        // than from campRepository; the cast to the detail resource type is unchecked.
        detailLiveData.setupDataSource(
            PreLoaderManager.getPreloadTask<Any>(
                7, campId.toString()
            ) as LiveData<Resource<TrainingCamp.GetTrainingCampDetailResponse>>
        ) { _, rs ->
            // status: 1 loading, 0 success, -1 failed
            when (rs.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    // A success without data leaves the previously posted detail in place.
                    rs.data?.let { detailLiveData.postValue(it) }
                }
                -1 -> {
                    hideLoading()
                    // The server's message is preferred, with the generic request-error string as
                    // fallback.
                    showToast(rs.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    fun saveTrainingCamp(name: String, slogan: String, info: String) {
        if (!validateInput(name, slogan, info)) {
            return
        }
        val builder = TrainingCamp.TrainingCampCreateOrUpdateRequest.newBuilder()
            .setEzonGroupId(ezonGroupId)
            .setCampName(name)
            .setTrainingCampId(campId)
            .setTrainingPlanId(planId)
            .setSlogan(slogan)
            .setDescText(info)
        // Image bytes are added only when a non-empty path is set, so an edit without a newly
        // chosen picture sends no data field.
        if (!TextUtils.isEmpty(picPath)) {
            val data = FileUtil.readDataFromSDCard(picPath)
            val bytes = ByteString.copyFrom(data)
            builder.data = bytes
        }
        val rs = campRepository.createOrUpdateTrainingCamp(getApplication(), builder.build())
        // The save request is attached through planListLiveData, yet its callback posts nothing to
        // that list; the outcome goes to _editResult, a toast and the event bus.
        planListLiveData.setupDataSource(rs) { _, data ->
            // status: 1 loading, 0 success, -1 failed
            when (data.status) {
                1 -> showLoading("")
                0 -> {
                    data.data?.let {
                        // The new camp's id is reported only when creating. Creating yields the
                        // response's trainingCampId, while updating any existing camp yields 0.
                        _editResult.postValue(TrainingCampEditResult(true, if (campId == 0L) it.trainingCampId else 0L))
                        val resId = if (campId != 0L) R.string.training_camp_updated else R.string.training_camp_create
                        showToast(LibAppHelper.getString(resId))
                        // Posts the refresh key on this named channel so that observers of that
                        // channel are told to reload training camps.
                        LiveDataEventBus.instance.getChannel("EzonTrainingCampRefreshEventChannel")
                            .post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_TRAINING_CAMP"))
                    }
                    // Runs after the let block, so the indicator is hidden even when the response
                    // carries no data.
                    hideLoading()
                }
                -1 -> {
                    showToast(data.message ?: LibAppHelper.getString(R.string.req_error))
                    hideLoading()
                }
            }
        }
    }

    fun setTrainingPlanId(id: Long) {
        this.planId = id
    }

    fun loadPlans() {
        planListLiveData.setupDataSource(planRepository.fetchPlanList(getApplication())) { _, data ->
            // status: 1 loading, 0 success, -1 failed
            when (data.status) {
                1 -> showLoading("")
                0 -> {
                    // Replaces the whole plan list, but the list is posted only when the response
                    // carries data.
                    planList.clear()
                    data.data?.let {
                        planList.addAll(it.trainingPlanListList)
                        planListLiveData.postValue(planList)
                    }
                    hideLoading()
                }
                -1 -> {
                    showToast(data.message ?: LibAppHelper.getString(R.string.req_error))
                    hideLoading()
                }
            }
        }
    }

}
