/*
 * Backs a training-camp home screen: it loads a camp's detail, members, type summaries, runners'
 * thoughts, movements and plan progress, and exposes each result as read-only LiveData. Detail,
 * members and summaries come from PreLoaderManager tasks keyed by campId or a type id. Other data
 * comes from the repositories through setupDataSource or observeOnMain. A successful detail load
 * starts the follow-up loads for thoughts, movements and the plan. campId must be set through
 * setCampId, setCampIdAndLoadMembers or setCampDetail before the detail, members or exit calls use
 * it. Resource status 1 means loading, 0 success and -1 failure; these drive the loading indicator
 * and the toasts.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.archmvvm.repository.AppRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.TrainingCampRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.setupDataSource
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.files.MovementConverter

import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import com.cyrorio.lib.base.utils.DateUtils

import kotlinx.coroutines.launch

class TrainingCampHomeViewModel(application: Application) : BaseViewModel(application) {
    private val planRepository = AppRepository()
    private val campRepository : TrainingCampRepository = TrainingCampRepository()
    private val raceRepository : RaceRepository = RaceRepository()

    private val exitResult = MediatorLiveData<Boolean>()
    private val trainingPlan = MediatorLiveData<Trainingplan.TrainingPlan>()
    private val planProcess = MediatorLiveData<Trainingplan.GetUserTrainPlanProcessModel>()

    private val campSummaries = MediatorLiveData<List<TrainingCamp.TrainingCampSummaryModel>>()
    private val joinResult = MediatorLiveData<TrainingCamp.JoinTrainingCampResponse>()
    private val summaryByType = MediatorLiveData<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>()
    private val campDetail = MediatorLiveData<TrainingCamp.GetTrainingCampDetailResponse>()

    private val movementList = MediatorLiveData<List<SportMovementEntity>>()
    private val recentMovements = MediatorLiveData<List<SportMovementEntity>>()

    private val thoughts = MediatorLiveData<List<Race.RunnerThoughtModel>>()
    /**
     * Backing list for thoughts. thoughts is always given this same instance, so updateThumbState
     * can patch one entry in place and publish the list again.
     */
    private val thoughtList = mutableListOf<Race.RunnerThoughtModel>()

    private val members = MediatorLiveData<List<TrainingCamp.TrainingCampMemberModel>>()
    private val leadResult = MutableLiveData<Boolean>()

    /**
     * Stays 0 until one of the setters runs. It is the key for the detail and member preload tasks
     * and the target of exitCamp.
     */
    private var campId = 0L

    private fun loadPlanProcess(){
        val data = planRepository.fetchTrainPlanProcess(getApplication())
        // Only status 0 is handled, so loading and failure leave planProcess as it was. A success
        // without data sets planProcess to null, which clears any earlier progress. A null payload
        // changes nothing.
        observeOnMain(planProcess, data){_,resource->
            when(resource.status){
                0->{ // 成功
                    resource.data?.let {
                        if (it.hasData()){
                            planProcess.value = it.data
                        }else{
                            planProcess.value = null
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据动作ID获取动作信息
     */
    private fun loadMovementsByIds(movementIds: List<Long>) {
        // viewModelScope runs on the main dispatcher, so assigning value here is allowed. The
        // coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            movementList.value =
                campRepository.getSportMovements(movementIds)

        }
    }

    /**
     * 动作列表
     * @param trainingCampId
     */
    private fun loadRecentMovements(trainingCampId: Long) {
        val data = campRepository.getMovementList(getApplication(),trainingCampId)
        // One formatter is built per load and shared by every converted item, instead of one per
        // movement.
        val formater = DateUtils.getFormater("yyyyMMddHHmmss")
        // Only success is handled. Each item in the response list becomes a SportMovementEntity in
        // the same order.
        recentMovements.setupDataSource(data) { _, res ->
            when (res.status) {
                0 -> { // 成功

                    res.data?.let {
                        recentMovements.value =
                            it.listList.map {
                                MovementConverter.toSportMovementEntity(
                                    formater,
                                    "",
                                    it
                                )
                            }
                    }
                }
            }
        }
    }

    private fun loadRunnerThoughts(trainingCampId: Long) {
        // The camp id goes into the race calendar field. The request asks for everyone's thoughts,
        // not just the user's, and for the 4 newest by creation time. An update time of 0 applies
        // no time filter.
        val request = Race.GetRunnerMienListRequest.newBuilder()
            .setRaceCalenderId(trainingCampId)
            .setIsJustMe(false)
            .setGetSize(4)
            .setSortType(Race.EzonSortableType.create_time)
            .setUpdateTime(0)
            .build()

        val data = raceRepository.getRunnerMienList(getApplication(), request)

        thoughts.setupDataSource(data) { _, res ->
            when (res.status) {
                0 -> { // 成功
                    res.data?.let {
                        // Clearing first makes each successful load replace the list rather than
                        // append to it. Loading and failure leave the old entries in place.
                        thoughtList.clear()
                        thoughtList.addAll(it.thoughtListList)
                        thoughts.value = thoughtList
                    }

                }
            }
        }
    }

    /**
     * Sends a join request for the camp held in campDetail, so a detail must already be set.
     * Without one, it only shows a toast.
     */
    fun refreshCampDetail(){
        campDetail.value?.let {
            val data = campRepository.joinTrainingCamp(getApplication(), it.trainingCampId)
            joinResult.setupDataSource(data) { _, res ->
                when (res.status) {
                    1 -> { // 加载中
                        showLoading()
                    }
                    0 -> { // 成功
                        hideLoading()
                        res.data?.let {
                            if (it.joinStatus == TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Success) {
                                // A successful join broadcasts a refresh event on the shared camp
                                // channel, so observers of that channel can reload. joinResult is
                                // still published for any join status.
                                LiveDataEventBus.instance.getChannel(
                                    "EzonTrainingCampRefreshEventChannel"
                                ).value = LiveDataEventData("EVENT_BUS_KEY_REFRESH_TRAINING_CAMP")
                            }
                            joinResult.value = it
                        }

                    }
                    -1 -> { // 失败
                        hideLoading()
                        showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                    }
                }
            }
        }?: kotlin.run {
            showToast(LibAppHelper.getString(R.string.training_camp_refresh))
        }

    }

    /**
     * Detail is read from preload task 7, keyed by the current campId, so setCampId or
     * setCampDetail must run first.
     */
    fun loadCampDetail(){
        val preloadTask = PreLoaderManager
            .getPreloadTask<Any>(7, campId.toString()) as LiveData<Resource<TrainingCamp.GetTrainingCampDetailResponse>>
        campDetail.setupDataSource(preloadTask){_,res->
            when(res.status){
                1->{ // 加载中
                    showLoading()
                }
                0->{ // 成功
                    hideLoading()
                    res.data?.let {
                        campDetail.value = it
                        //获取想法列表
                        loadRunnerThoughts(it.trainingCampId)
                        //获取动作列表
                        if (it.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Commander || it.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin) {
                            loadRecentMovements(it.trainingCampId)
                        }

                        // If the shown camp is not the user's own, the camp's training summary
                        // fills trainingPlan. Otherwise at most the first 10 movement ids are
                        // resolved and plan progress is loaded: 25 ids give subList(0,10), 3 ids
                        // give subList(0,3), and 0 ids give an empty list.
                        if (it.trainingCampId != it.myTrainingCampId){
                            trainingPlan.value = it.trainingSummary
                        }else{
                            loadMovementsByIds(it.movementIdListList.subList(0,Math.min(10,it.movementIdListList.size)))
                            loadPlanProcess()
                        }



                    }
                }
                -1->{ // 失败
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.training_camp_join_info))
                }
            }
        }
    }

    /**
     * Members come from preload task 8, keyed by campId. A success replaces the whole member list.
     */
    fun loadCampMembers(){
        val preloadTask = PreLoaderManager
            .getPreloadTask<Any>(8, campId.toString()) as LiveData<Resource<TrainingCamp.GetTrainingCampMembersListResponse>>
        members.setupDataSource(preloadTask){_,res ->
            when(res.status){
                1->{ // 加载中
                    showLoading()
                }
                0->{ // 成功
                    hideLoading()
                    res.data?.let { members.value = it.listList}
                }
                -1->{ // 失败
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }

    }

    fun refreshThoughts(){
        campDetail.value?.let {
            loadRunnerThoughts(it.trainingCampId)
        }
    }

    /**
     * Stores a detail that was already fetched, with no network call. refreshThoughts and
     * refreshCampDetail then work from this value.
     */
    fun setCampDetail(it: TrainingCamp.GetTrainingCampDetailResponse){
        campId = it.trainingCampId
        campDetail.value = it
    }

    fun setCampIdAndLoadMembers(id: Long){
        campId = id
        loadCampMembers()
    }

    /**
     * 点赞，取消点赞
     */
    fun updateThumbState(runnerThoughtId: Long, newUserThumbId: Long) {
        // A nonzero thumb id means thumbed. For example, thumbCount 5 with id 42 becomes 6 and
        // stores 42. With id 0, the count becomes 4 and the stored id is reset to 0.
        val isThumbed = newUserThumbId != 0L
        for (index in thoughtList.indices) {
            val model = thoughtList[index]
            if (model.raceRunnerThought == runnerThoughtId) {
                val builder = model.toBuilder().setIsThumbed(isThumbed)
                if (isThumbed) {
                    builder.userThumbUpId = newUserThumbId
                    val count = builder.thumbCount
                    builder.thumbCount = count + 1
                } else {
                    builder.userThumbUpId = 0
                    val count = builder.thumbCount
                    builder.thumbCount = count - 1
                }
                thoughtList[index] = builder.build()
                // Only the first thought with this id is changed. An unknown id leaves the list
                // unchanged.
                break
            }
        }
        // The list is published even when nothing matched. setValue always notifies active
        // observers, even for the same instance.
        thoughts.value = thoughtList
    }


    fun setCampId(id: Long){
        campId = id
        loadCampDetail()
    }

    /**
     * 队长检测队伍状态
     */
    fun leadTrainingCamp(groupId: Long, groudMemberId: Long){
        // The check result is routed through toastData from BaseViewModel. leadResult is set only
        // to true; a false or null answer only shows a toast.
        val data = campRepository.checkTrainingCampStatus(getApplication(), groupId, groudMemberId)
        toastData.setupDataSource(data){_,res->
            when(res.status){
                1->{ // 加载中
                    showLoading()
                }
                0->{ // 成功
                    hideLoading()
                    if(res.data == true){
                        showToast(res.message ?: LibAppHelper.getString(R.string.training_camp_lead_info))
                        leadResult.value = true

                    }else{
                        showToast(res.message ?: LibAppHelper.getString(R.string.training_camp_lead_no))
                    }
                }
                -1->{ // 失败
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }

    }

    /**
     * 点赞，取消点赞
     *
     * @param model
     */
    fun thumbThought(model: Race.RunnerThoughtModel) {
        // 已点赞时按点赞记录ID取消点赞；否则发送点赞事件类型 + isThumbed = true
        val isThumbed = model.isThumbed

        // Un-thumbing sends only the existing thumb record id. Thumbing sends the event type, the
        // thought, the target user and isThumbed = true.
        val request =
            if (model.isThumbed) {
                Race.UpdateThumbRequest.newBuilder()
                    .setUserThumbUpId(model.userThumbUpId)
            } else {
                Race.UpdateThumbRequest.newBuilder()
                    .setEventType(Race.ThumbUpEventType.event_runner_mien)
                    .setIsThumbed(true)
                    .setRaceRunnerThought(model.raceRunnerThought)
                    .setTargetUserId(model.userId)
            }
        val build = request.build()

        val data = raceRepository.updateThumb(getApplication(), build)
        observeOnMain(toastData, data) { _, resource ->
            when (resource.status) {
                1 -> { // 加载中
                    showLoading()
                }
                0 -> { // 成功
                    hideLoading()
                    // Local state follows the server's reply, not model.isThumbed. A returned
                    // nonzero id marks the thought as thumbed, while a missing or 0 id marks it as
                    // un-thumbed.
                    updateThumbState(
                        model.raceRunnerThought,
                        resource.data?.userThumbUpId ?: 0
                    )
                }
                -1 -> { // 失败
                    hideLoading()
                    showToast(resource.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Summaries for one camp type come from preload task 9.
     */
    fun loadSummaryListByType(trainingCampTypeId: Long){
        val preloadTask = PreLoaderManager
            .getPreloadTask<Any>(9, trainingCampTypeId.toString()) as LiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>
        summaryByType.setupDataSource(preloadTask){_,res->
            when(res.status){
                1->{ // 加载中
                    showLoading()
                }
                0->{ // 成功
                    hideLoading()
                    summaryByType.value = res.data
                }
                -1->{ // 失败
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                    // On failure the value is set to null, so observers clear stale summaries
                    // instead of keeping them.
                    summaryByType.value = null
                }
            }
        }
    }

    /**
     * This load shows no loading indicator. On failure only a toast appears and the previous list
     * is kept. A success without data publishes null.
     */
    fun loadCampSummaries(types:Long){
        val preloadTask = PreLoaderManager
            .getPreloadTask<Any>(6, types.toString()) as LiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>
        campSummaries.setupDataSource(preloadTask){_,res->
            when(res.status){
                -1->{ // 失败
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
                0->{ // 成功
                    campSummaries.value = res.data?.trainingCampListList
                }
            }
        }
    }

    /**
     * Exits the camp stored in campId.
     */
    fun exitCamp(){
        val data = campRepository.exitTrainingCamp(getApplication(), campId)
        exitResult.setupDataSource(data){_,res->
            when(res.status){
                1->{ // 加载中
                    showLoading()
                }
                0->{ // 成功
                    hideLoading()
                    // exitResult is false when the data is missing or isSuccess is false. The
                    // refresh event below is still posted for any status-0 reply.
                    exitResult.value = res.data?.isSuccess == true
                    LiveDataEventBus.instance.getChannel(
                        "EzonTrainingCampRefreshEventChannel"
                    ).value = LiveDataEventData("EVENT_BUS_KEY_REFRESH_TRAINING_CAMP")
                }
                -1->{ // 失败
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.training_camp_join_info))
                }
            }
        }
    }
    /**
     * Each getter returns a read-only view, so only this ViewModel can set the values.
     */
    fun getExitResult(): LiveData<Boolean> {
        return exitResult.asLiveData()
    }
    fun getLeadResult(): LiveData<Boolean> {
        return leadResult.asLiveData()
    }
    fun getCampDetailResult(): LiveData<TrainingCamp.GetTrainingCampDetailResponse> {
        return campDetail.asLiveData()
    }
    fun getJoinResult(): LiveData<TrainingCamp.JoinTrainingCampResponse> {
        return joinResult.asLiveData()
    }
    fun getCampSummaries(): LiveData<List<TrainingCamp.TrainingCampSummaryModel>> {
        return campSummaries.asLiveData()
    }
    fun getCampMembers(): LiveData<List<TrainingCamp.TrainingCampMemberModel>> {
        return members.asLiveData()
    }

    fun getRunnerThoughts(): LiveData<List<Race.RunnerThoughtModel>> {
        return thoughts.asLiveData()
    }
    fun getSummaryByType(): LiveData<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse> {
        return summaryByType.asLiveData()
    }
    fun getRecentMovements(): LiveData<List<SportMovementEntity>> {
        return recentMovements.asLiveData()
    }
    fun getMovementList(): LiveData<List<SportMovementEntity>> {
        return movementList.asLiveData()
    }
    fun getTrainingPlan(): LiveData<Trainingplan.TrainingPlan> {
        return trainingPlan.asLiveData()
    }
    fun getPlanProcess(): LiveData<Trainingplan.GetUserTrainPlanProcessModel> {
        return planProcess.asLiveData()
    }
}
