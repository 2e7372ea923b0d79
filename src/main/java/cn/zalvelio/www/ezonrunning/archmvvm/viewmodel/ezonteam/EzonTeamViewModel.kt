/*
 * Holds the state of a running-team screen: the group detail and the user's role, the group's race
 * list, the user's own groups, several leaderboards, and the apply, cancel, reapply and exit
 * actions. Each request passes a repository result to observeOnMain with a callback that branches
 * on status: 1 for loading, 0 for success and -1 for failure. On success the callback posts into a
 * private MediatorLiveData that is exposed through a public getter. Calls chain together:
 * setTeamSelection loads the detail, which can load member boards and the race list, and that
 * result may post a race or apply to the group. groupId, raceId, pendingGroupId and trainingCampId
 * are shared between these callbacks and steer later calls.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LeaderBoardResponseStruct
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository as ThumbRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.NumberUtils

// 用于存放：我的跑团 跑团全部数据
class EzonTeamViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Pairs a chosen race with the role the user holds in the current group; it is built only by
     * postRaceSelection.
     */
    class RaceRole constructor(
            val raceInfo: Race.RaceInfo,
            private val ezonGroupRole: EzonGroup.EzonGroupRole
    )

    /**
     * Group repository for detail, races, leaderboards and membership requests; thumbRepository is
     * the other RaceRepository, imported under an alias and used only for thumb-up updates.
     */
    private val teamRepository = RaceRepository()
    private val thumbRepository = ThumbRepository()


    private val raceListLiveData = MediatorLiveData<List<Race.RaceInfo>>()
    private val ezonGroupDetailLiveData = MediatorLiveData<EzonGroup.EzonGroupInfo>()
    private val ezonGroupApplyLiveData = MediatorLiveData<EzonGroup.EzonGroupApplyResponse>()
    private val ezonGroupCancelApplyLiveData = MediatorLiveData<EzonGroup.EzonGroupCancelApplyResponse>()
    val ezonGroupMineLiveData = MediatorLiveData<EzonGroup.EzonGroupMineResponse>()
    val ezonGroupExitLiveData = MediatorLiveData<EzonGroup.EzonGroupExitResponse>()
    private val ezonGroupRoleLiveData = MediatorLiveData<EzonGroup.EzonGroupRole>()
    private val raceInfoLiveData = MediatorLiveData<Race.RaceInfo>()

    /**
     * Group the screen shows; it stays -1 until setTeamSelection is called, and reloadGroupDetail
     * always loads this id.
     */
    var groupId = -1L
        private set
    /**
     * Non-zero only during the scan flow started by setTeamSelection; it silences success toasts
     * in applyToGroup and reapplyToGroup, and is cleared once onRaceListLoaded settles the race or
     * cancelApply succeeds.
     */
    private var raceId = 0L


    val raceInfoLiveDataPublic get() = raceInfoLiveData.asLiveData()
    private val raceRoleLiveData = MediatorLiveData<RaceRole>()
    val raceRoleLiveDataPublic get() = raceRoleLiveData.asLiveData()
    val raceListLiveDataPublic get() = raceListLiveData.asLiveData()

    /**
     * Cache of the latest result per board name; the key is only the name, so loading the same
     * board for another group or camp replaces the earlier entry.
     */
    private val leaderBoards: MutableMap<String, LeaderBoardResponseStruct> = mutableMapOf()
    /**
     * Every leaderboard request is observed through this one source, but it only receives a value
     * for the board currently selected.
     */
    private val leaderBoardLiveData = MediatorLiveData<LeaderBoardResponseStruct>()
    private val leaderBoardAltLiveData = MediatorLiveData<LeaderBoardResponseStruct>()
    val leaderBoardLiveDataPublic get() = leaderBoardLiveData.asLiveData()

    /**
     * Board name chosen by selectLeaderBoard; loadLeaderBoard compares each result against it
     * before publishing.
     */
    private val leaderBoardTypeLiveData = MutableLiveData<String>()
    val leaderBoardTypeLiveDataPublic get() = leaderBoardTypeLiveData.asLiveData()

    /**
     * Group id used for cancel, reapply and exit requests, with -1 meaning none is known; it is
     * filled from the detail's userEzonGroupId and from a successful application.
     */
    private var pendingGroupId = -1L

    /** 开始标记我的跑团正在加载 **/
    private val mineLoadingLiveData = MediatorLiveData<Boolean>()

    private val mineLoadedLiveData = MediatorLiveData<Boolean>()

    val mineLoadedLiveDataPublic get() = mineLoadedLiveData.asLiveData()

    val mineLoadingLiveDataPublic get() = mineLoadingLiveData.asLiveData()

    /** 结束标记我的跑团正在加载 **/
    val ezonGroupRoleLiveDataPublic get() = ezonGroupRoleLiveData.asLiveData()
    val ezonGroupApplyLiveDataPublic get() = ezonGroupApplyLiveData.asLiveData()
    val ezonGroupCancelApplyLiveDataPublic get() = ezonGroupCancelApplyLiveData.asLiveData()

    val ezonGroupInfoLiveData: LiveData<EzonGroup.EzonGroupInfo> get() = ezonGroupDetailLiveData.asLiveData()
    val ezonGroupMineLiveDataPublic: LiveData<EzonGroup.EzonGroupMineResponse> get() = ezonGroupMineLiveData.asLiveData()

    val ezonGroupExitLiveDataPublic: LiveData<EzonGroup.EzonGroupExitResponse> get() = ezonGroupExitLiveData.asLiveData()

    /**
     * Camp whose boards were last requested; thumbUpLeaderBoard sends it and reloads its boards
     * after a thumb-up, so it stays 0 until loadTrainingCampBoards runs.
     */
    private var trainingCampId = 0L

    /**
     * 检查当前用户是否为跑团成员（管理员、团长或成员），不是则提示
     */
    private fun checkTeamMemberRole(): Boolean {
        // Reads the role posted by loadGroupDetail, so the group detail must have loaded first;
        // admin, commander and plain member pass, and any other role shows a toast and returns
        // false.
        val role = ezonGroupRoleLiveData.value!!
        if (role != EzonGroup.EzonGroupRole.Ezon_Group_Admin
                && role != EzonGroup.EzonGroupRole.Ezon_Group_Commander
                && role != EzonGroup.EzonGroupRole.Ezon_Group_Number) {
            showToast(LibAppHelper.getString(R.string.not_team_member))
            return false
        }
        return true
    }

    /**
     * 加载跑团LeaderBoard
     */
    private fun loadGroupBoards() {
        // Week board for the current period (0) and month board with -1, which the parameter doc
        // gives as last month; neither takes a condition.
        loadLeaderBoard(LeaderBoardResponseStruct.LB_Group_Week, "", 0)
        loadLeaderBoard(LeaderBoardResponseStruct.LB_Group_Month, "", -1)
    }

    /**
     * 挑战赛列表的数据加载完毕的方法回调
     */
    private fun onRaceListLoaded(ezonGroupId: Long, resource: Resource<RaceRepository.RaceSelection>) {
        // Only the scan flow acts here; with raceId 0 the loaded list is just published by
        // loadRaceList.
        if (raceId != 0L) {
            val raceInfo = resource.data?.races?.find { thunder -> thunder.raceId == raceId }
            if (raceInfo != null) {
                // The user's group fields come from the detail posted by loadGroupDetail; without
                // that detail nothing happens and raceId stays set.
                val ezonGroup = ezonGroupDetailLiveData.value ?: return
                // Example: raceId is 7, the list holds race 7 and ezonGroupId is 5. If
                // myEzonGroupId is 5 the race is posted; if userEzonGroupId is 0 or 3 the user
                // applies to group 5; if userEzonGroupId is 5 a waiting toast is shown.
                if (ezonGroup.myEzonGroupId == ezonGroupId) {
                    raceId = 0L
                    raceInfoLiveData.postValue(raceInfo)
                } else if (ezonGroup.userEzonGroupId == 0L || ezonGroup.userEzonGroupId != ezonGroupId) {
                    // raceId is left non-zero here, so applyToGroup keeps its success toast quiet.
                    applyToGroup(ezonGroupId)
                } else {
                    raceId = 0L
                    showToast(LibAppHelper.getString(R.string.run_team_check_waiting))
                }
            } else {
                // raceId is not cleared on this path, so a later race-list load for the same
                // selection repeats the check.
                showToast(LibAppHelper.getString(R.string.run_team_qr_code_wrong))
            }
        }
    }

    /**
     * 加载跑团LiveData
     * @param ezonGroupId 跑团Id
     * @param loadOtherData 是否加载跑团的其他数据
     */
    private fun loadGroupDetail(ezonGroupId: Long, loadOtherData: Boolean) {
        // The detail result sets the role and pendingGroupId, and when loadOtherData is true it
        // also loads the member boards and race list; with false no race list is requested, so the
        // scan check in onRaceListLoaded never runs.
        observeOnMain(ezonGroupDetailLiveData, teamRepository.getGroupDetail(getApplication(), ezonGroupId)) { _, res ->
            // status：1 加载中，0 成功，-1 失败
            when (res.status) {
                1 -> showLoading("")
                0 -> {
                    hideLoading()
                    val detail = res.data
                    if (detail != null) {
                        ezonGroupDetailLiveData.postValue(detail.ezonGroupInfo)
                        val ezonGroupInfo = detail.ezonGroupInfo
                        // Copied here so cancelApply, reapplyToGroup and exitEzonGroup act on the
                        // group recorded in the detail.
                        pendingGroupId = ezonGroupInfo.userEzonGroupId
                        ezonGroupRoleLiveData.postValue(ezonGroupInfo.ezonGroupRoleId)
                        if (loadOtherData) {
                            // Both follow-up loads use the requested id, not a value read back
                            // from the detail.
                            loadGroupUserBoards(ezonGroupId)
                            loadRaceList(ezonGroupId, Race.EzonUsageScenarios.USAGE_EZON_GROUP)
                        }
                    }
                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * 加载LeaderBoard数据
     * @param boardName 要加载的LeaderBoard名称，参考LeaderBoardResponseStruct类型值
     * @param condition 是否要进行过滤加载，比如要加载某个跑团里的选手的变化情况，那么该字段需要传入对应的跑团Id
     * @param monthType 是否加载上月的排行0代表本月，-1代表上个月
     */
    private fun loadLeaderBoard(boardName: String, condition: String, monthType: Int) {
        // The loading status (1) is ignored here, so several boards can load without each one
        // raising the loading indicator.
        observeOnMain(leaderBoardLiveData, teamRepository.getLeaderboard(getApplication(), boardName, condition, monthType)) { _, res ->
            when (res.status) {
                0 -> {
                    hideLoading()
                    // Stored even when another board is selected, so a later selectLeaderBoard can
                    // show it without a new request.
                    leaderBoards[boardName] = res.data!!
                    val leaderBoardType = leaderBoardTypeLiveData.value

                    // Only the selected board is pushed; results for other names wait in the
                    // cache.
                    if (leaderBoardType != null && leaderBoardType == boardName) {
                        leaderBoardLiveData.postValue(leaderBoards[leaderBoardType])
                    }
                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * 当要申请加入一个跑团的时候，调用改方法向服务端发起请求
     * @param ezonGroupId 要申请跑团的id
     */
    fun applyToGroup(ezonGroupId: Long) {
        // Success posts the raw response first, so observers see rejected applications too,
        // including those flagged for a popup.
        observeOnMain(ezonGroupApplyLiveData, teamRepository.applyToGroup(getApplication(), ezonGroupId)) { _, res ->
            when (res.status) {
                1 -> showLoading("")
                0 -> {
                    hideLoading()
                    ezonGroupApplyLiveData.postValue(res.data)
                    val data = res.data
                    if (data != null) {
                        if (data.isSuccess) {
                            // Recording the id lets a later cancelApply or reapplyToGroup target
                            // this application.
                            pendingGroupId = data.userEzonGroupId
                            if (raceId == 0L) {
                                showToast(data.message)
                            }
                            // Broadcasts the applied group id on the refresh channel, and only
                            // after a successful application.
                            LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel")
                                    .postValue(LiveDataEventData(
                                            "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID",
                                            ezonGroupId))
                        } else {
                            // When isShowPopupWindow is set, the message is not toasted here.
                            if (!data.isShowPopupWindow) {
                                showToast(data.message)
                            }
                        }
                    }
                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * 取消申请重新加入一个新跑团
     */
    fun reapplyToGroup(joinGroupId: Long, cancelGroupId: Long = 0L) {
        // A cancelGroupId of 0 means use pendingGroupId. Example: reapplyToGroup(9) with
        // pendingGroupId 5 cancels 5 and, if that succeeds, applies to 9.
        var targetCancelGroupId = cancelGroupId
        if (cancelGroupId == 0L) {
            targetCancelGroupId = pendingGroupId
        }
        // Only -1 is refused; a pendingGroupId of 0 taken from the detail is still sent as the
        // cancel target.
        if (targetCancelGroupId == -1L) {
            showToast(LibAppHelper.getString(R.string.run_team_apply_id_t))
            return
        }
        // The result is observed through toastData from the base class rather than a dedicated
        // LiveData, so this class publishes no cancel response here.
        observeOnMain(toastData, teamRepository.cancelApply(getApplication(), targetCancelGroupId)) { _, res ->
            when (res.status) {
                1 -> showLoading("")
                0 -> {
                    hideLoading()
                    if (raceId == 0L) {
                        showToast(res.data!!.message)
                    }
                    // The new application is sent only after the cancel reports success, which
                    // keeps the two requests in order.
                    if (res.data!!.isSuccess)
                        applyToGroup(joinGroupId)

                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * 设置跑团选择，groupId是要选择进入的跑团ID，raceId不为0的情况下表示走扫码流程，会根据情况进行申请跑团
     * @param groupId 要加载的跑团ID
     * @param raceId 扫码进入跑团的挑战赛ID，如果要正常记载跑团，这里传递0即可
     * @param needLoading 是否同时加载跑团的其他数据
     */
    fun setTeamSelection(groupId: Long, raceId: Long = 0L, needLoading: Boolean = true) {
        // Both ids must be stored before the reload, because the detail and race-list callbacks
        // read them later.
        this.groupId = groupId
        this.raceId = raceId
        reloadGroupDetail(needLoading)
    }

    /**
     * 加载跑团的挑战赛列表
     * @param ezonGroupId 跑团Id
     * @param usageScenarios 需要加载的挑战赛场景
     */
    fun loadRaceList(ezonGroupId: Long, usageScenarios: Race.EzonUsageScenarios, needLoading: Boolean = false) {
        // Shows the loading indicator only when needLoading is true; loadGroupDetail calls this
        // with the default false.
        observeOnMain(raceListLiveData, teamRepository.getRaceList(getApplication(), ezonGroupId, usageScenarios)) { _, res ->
            when (res.status) {
                1 -> {
                    if (needLoading) {
                        showLoading()
                    }
                }
                0 -> {
                    if (needLoading) {
                        hideLoading()
                    }
                    // Posts null when the response carries no data, and in the scan flow
                    // onRaceListLoaded then reports a wrong code.
                    raceListLiveData.postValue(res.data?.races)
                    onRaceListLoaded(ezonGroupId, res)
                }
                -1 -> {
                    if (needLoading) {
                        hideLoading()
                    }
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * 跑者选择了一个挑战赛时调用，是跑团成员时发布所选挑战赛及其角色
     */
    fun postRaceSelection(raceInfo: Race.RaceInfo) {
        if (checkTeamMemberRole()) {
            // The role comes from the group detail's ezonGroupRoleId, the same value
            // loadGroupDetail posted to the role LiveData.
            raceRoleLiveData.postValue(RaceRole(raceInfo, ezonGroupDetailLiveData.value!!.ezonGroupRoleId))
        }
    }

    /**
     * 给LeaderBoard中的一项点赞，LeaderBoard实体中的COL4字段不为空时按其中的点赞Id更新
     *
     * @param leaderBoard 表示数据实体
     * **/
    fun thumbUpLeaderBoard(type: String, leaderBoard: EzonGroup.Leaderboard) {
        // 否则按训练营排行榜事件给该用户点赞
        val request = if (!TextUtils.isEmpty(leaderBoard.col4))
            // A non-empty col4 is parsed as an existing thumb-up id and is the only field set;
            // otherwise the request names the training-camp board event, the stored trainingCampId
            // and the row's user id.
            Race.UpdateThumbRequest.newBuilder().setUserThumbUpId(NumberUtils.getLong(leaderBoard.col4))
        else
            Race.UpdateThumbRequest
                    .newBuilder()
                    .setEventType(Race.ThumbUpEventType.event_Training_camp_leader_board)
                    .setIsThumbed(true)
                    .setRaceRunnerThought(trainingCampId)
                    .setTargetUserId(leaderBoard.id)
        val finalRequest = request.build()
        observeOnMain(toastData, thumbRepository.updateThumb(getApplication(), finalRequest)) { _, resource ->
            when (resource.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    // Reloads all three camp boards for the stored camp so the new thumb count
                    // shows; the selected board is published again.
                    loadTrainingCampBoards(trainingCampId)
                }
                -1 -> {
                    hideLoading()
                    showToast(resource.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * 加载我们的EzonGroup
     * @param needEzonGroupMineLoading 是否显示加载
     * 默认为真
     */
    fun loadEzonGroupMine(needEzonGroupMineLoading: Boolean = true) {
        // needEzonGroupMineLoading governs only the mine loading and loaded flags; the general
        // loading indicator is shown and hidden either way.
        observeOnMain(ezonGroupMineLiveData, teamRepository.getMyGroups(getApplication())) { _, res ->
            when (res.status) {
                1 -> {
                    if (needEzonGroupMineLoading) {
                        mineLoadingLiveData.postValue(true)
                    }
                    showLoading("")
                }
                0 -> {
                    hideLoading()
                    if (needEzonGroupMineLoading) {
                        mineLoadingLiveData.postValue(false)
                        // mineLoaded becomes true on success and false on failure, so observers
                        // can tell which outcome ended the load.
                        mineLoadedLiveData.postValue(true)
                    }
                    ezonGroupMineLiveData.postValue(res.data)
                    // The group week and month boards are refreshed after each successful load of
                    // the user's groups.
                    loadGroupBoards()
                }
                -1 -> {
                    if (needEzonGroupMineLoading) {
                        mineLoadingLiveData.postValue(false)
                        mineLoadedLiveData.postValue(false)
                    }
                    hideLoading()
                }
            }
        }
    }

    /**
     * 加载跑团成员排行榜
     * @param ezonGroupId 需要加载的跑团成员排行榜的跑团ID
     */
    fun loadGroupUserBoards(ezonGroupId: Long) {
        // The condition is the group prefix constant with the id appended as text; for id 42 it is
        // the prefix followed by "42". All three boards use the current period.
        loadLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Vdot_Month,
                LeaderBoardResponseStruct.LIMIT_CONDITION_EZON_GROUP + ezonGroupId, 0)
        loadLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Month,
                LeaderBoardResponseStruct.LIMIT_CONDITION_EZON_GROUP + ezonGroupId, 0)
        loadLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Week,
                LeaderBoardResponseStruct.LIMIT_CONDITION_EZON_GROUP + ezonGroupId, 0)
    }


    /**
     * 重新加载跑团详情
     */
    fun reloadGroupDetail(needLoading: Boolean = true) {
        // Uses the stored groupId, so setTeamSelection should run first; until then the id is -1.
        loadGroupDetail(groupId, needLoading)
    }

    /**
     * 加载训练营成员的排行榜
     * @param campId 训练营ID
     */
    fun loadTrainingCampBoards(campId: Long) {
        // Stored first so a later thumb-up can reload the same camp.
        trainingCampId = campId
        loadLeaderBoard(LeaderBoardResponseStruct.LB_Training_Camp_User_Vdot_Month,
                LeaderBoardResponseStruct.LIMIT_CONDITION_TRAINING_CAMP + campId, 0)

        loadLeaderBoard(LeaderBoardResponseStruct.LB_Training_Camp_User_Month,
                LeaderBoardResponseStruct.LIMIT_CONDITION_TRAINING_CAMP + campId, 0)

        loadLeaderBoard(LeaderBoardResponseStruct.LB_Training_Camp_User_Week,
                LeaderBoardResponseStruct.LIMIT_CONDITION_TRAINING_CAMP + campId, 0)
    }

    /**
     * 选择要显示的Leader Board
     * @param type 要显示的Board的类型
     */
    fun selectLeaderBoard(type: String) {
        // Set synchronously, which LiveData allows only on the main thread, so a load finishing
        // afterwards sees the new type; if the board is not cached yet, loadLeaderBoard posts it
        // when it arrives.
        leaderBoardTypeLiveData.value = type
        if (leaderBoards[type] != null) {
            leaderBoardLiveData.postValue(leaderBoards[type])
        }
    }

    fun cancelApply() {
        // Needs an application id from the detail or from applyToGroup; -1 means none is known.
        if (pendingGroupId == -1L) {
            showToast(LibAppHelper.getString(R.string.run_team_apply_id_wrong))
            return
        }
        observeOnMain(ezonGroupCancelApplyLiveData, teamRepository.cancelApply(getApplication(), pendingGroupId)) { _, res ->
            when (res.status) {
                1 -> showLoading("")
                0 -> {
                    hideLoading()
                    ezonGroupCancelApplyLiveData.postValue(res.data)

                    if (res.data!!.isSuccess) {
                        // Clearing raceId ends any scan flow, so later race-list loads only
                        // publish the list.
                        raceId = 0L
                        showToast(LibAppHelper.getString(R.string.run_team_apply_has_t))
                    } else {
                        showToast((res.data as EzonGroup.EzonGroupCancelApplyResponse).message
                                ?: LibAppHelper.getString(R.string.req_error))
                    }
                }
                -1 -> {
                    hideLoading()

                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    fun exitEzonGroup() {
        // Same guard as cancelApply; the exit request targets pendingGroupId, while the refresh
        // event below carries the displayed groupId.
        if (pendingGroupId == -1L) {
            showToast(LibAppHelper.getString(R.string.run_team_apply_id_t))
            return
        }

        observeOnMain(ezonGroupExitLiveData, teamRepository.exitGroup(getApplication(), pendingGroupId)) { _, res ->
            when (res.status) {
                1 -> showLoading("")
                0 -> {
                    hideLoading()
                    showToast(res.data!!.message)
                    // Broadcast before the response is posted, on the same channel and key that
                    // applyToGroup uses.
                    LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel")
                            .postValue(LiveDataEventData(
                                    "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID",
                                    groupId))
                    ezonGroupExitLiveData.postValue(res.data)
                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }
}
