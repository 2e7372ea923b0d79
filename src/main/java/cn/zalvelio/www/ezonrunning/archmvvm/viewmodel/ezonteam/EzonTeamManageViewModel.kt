/*
 * Drives a group's member management screen: approving or refusing join requests, removing
 * members, leaving a group, and loading the member and pending-request lists for the group held in
 * groupId. Each action asks GroupMemberRepository for a result stream and hands it to
 * observeOnMain, whose callback branches on status 0, 1 or -1 to hide or show loading, show a
 * toast, and then write a list or start a reload. Status changes post a refresh event on the
 * shared event bus so other screens can reload, then reload the affected list here. groupId must
 * be set before loading or updating, because those calls read it at call time.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.GroupMemberRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.EzonGroup
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

class EzonTeamManageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Read by every repository call except the one in quitGroup, which takes its own id; it stays
     * 0 until a caller assigns it.
     */
    var groupId: Long = 0L
    var role: EzonGroup.EzonGroupRole = EzonGroup.EzonGroupRole.Ezon_Group_Mass
    /**
     * Only loadPendingList writes this, with the fetched list or an empty list on error, so
     * approveAllPending finds entries only after a load has finished.
     */
    private val pendingLiveData by lazy { MediatorLiveData<List<EzonGroup.Pending>>() }
    /**
     * Only loadMembers writes this, with the fetched list on success or an empty list on error.
     */
    private val memberLiveData by lazy { MediatorLiveData<List<EzonGroup.EzonGroupMemberModel>>() }
    private val repository: GroupMemberRepository by lazy { GroupMemberRepository() }

    /**
     * Sends a one-item update keyed by the pending entry's userEzonGroupId, with Allow when
     * isApprove is true and Refuse otherwise; updateMemberStatuses then shows the toast, posts the
     * refresh event and reloads the pending list.
     */
    fun reviewPending(isApprove: Boolean, pending: EzonGroup.Pending) {
        updateMemberStatuses(
            arrayListOf(
                EzonGroup.EzonGroupMemberStatusModel.newBuilder()
                    .setStatus(if (isApprove) EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Allow else EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Refuse)
                    .setUserEzonGroupId(pending.userEzonGroupId)
                    .build()
            )
        )
    }

    /**
     * Marks the member Delete for the current groupId; unlike updateMemberStatuses, success here
     * reloads the member list, not the pending list.
     */
    fun removeMember(member: EzonGroup.EzonGroupMemberModel) {
        val memberModel = EzonGroup.EzonGroupMemberStatusModel.newBuilder()
            .setStatus(EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Delete)
            .setUserEzonGroupId(member.userEzonGroupId)
            .build()
        val result =
            repository.updateMemberStatus(getApplication(), groupId, arrayListOf(memberModel))
        // The callback sees status 1 while the request runs and 0 or -1 when it ends; each ending
        // branch hides the loader that status 1 showed.
        observeOnMain(toastData, result) { _, it ->
            when (it.status) {
                // success
                0 -> {
                    hideLoading()
                    // 有变更。刷新其他地方。
                    LiveDataEventBus.instance
                        .getChannel("EzonTeamRefreshEventChannel")
                        .post(
                            LiveDataEventData(
                                "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"
                            )
                        )
                    // isSuccess picks the toast: the generic success text when true, otherwise the
                    // message carried in the response data, even though status was 0.
                    val hasUpdate =
                        it.data!!.isSuccess
                    showToast(
                        if (hasUpdate) {
                            LibAppHelper.getString(R.string.try_again_suc)
                        } else {
                            it.data.message
                        }
                    )
                    // Reload so the removed member drops out of the shown list.
                    loadMembers()
                }
                // loading
                1 -> {
                    showLoading("")
                }
                // error
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: LibAppHelper.getString(R.string.fail_try_again))
                }
            }
        }
    }


    /**
     * Uses the groupId argument for its repository call, but the reload at the end goes through
     * loadMembers, which uses the groupId field.
     */
    fun quitGroup(groupId: Long) {
        val result = repository.isMember(getApplication(), groupId)
        observeOnMain(toastData, result) { _, it ->
            when (it.status) {
                // success
                0 -> {
                    hideLoading()
                    // 有变更。刷新其他地方。
                    LiveDataEventBus.instance
                        .getChannel("EzonTeamRefreshEventChannel")
                        .post(
                            LiveDataEventData(
                                "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"
                            )
                        )
                    showToast(it.message ?: LibAppHelper.getString(R.string.try_again_suc))
                    loadMembers()
                }
                // loading
                1 -> {
                    showLoading("")
                }
                // error
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: LibAppHelper.getString(R.string.fail_try_again))
                }
            }
        }
    }

    /**
     * Builds one Allow request per entry in the last loaded pending list and sends them all in a
     * single update, so three pending entries give a three-item request. An unloaded or empty list
     * returns early, so no empty update is sent.
     */
    fun approveAllPending() {
        val list = pendingLiveData.value
        if (list.orEmpty().isEmpty()) {
            return
        }
        // The !! cannot fail here because the orEmpty check above already returned on null.
        val requests = list!!.map {
            EzonGroup.EzonGroupMemberStatusModel.newBuilder()
                .setStatus(EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Allow)
                .setUserEzonGroupId(it.userEzonGroupId)
                .build()
        }
        updateMemberStatuses(requests)
    }

    /**
     * Shared by reviewPending and approveAllPending. The loading branch and unknown statuses
     * return before the reload at the end, so loadPendingList runs once after a success or an
     * error and never while the request is still running.
     */
    private fun updateMemberStatuses(model: List<EzonGroup.EzonGroupMemberStatusModel>) {
        val result =
            repository.updateMemberStatus(getApplication(), groupId, model)
        observeOnMain(toastData, result) { _, it ->
            when (it.status) {
                // success
                0 -> {
                    hideLoading()
                    val hasUpdate =
                        it.data!!.isSuccess
                    showToast(if (hasUpdate) LibAppHelper.getString(R.string.try_again_suc) else it.data.message)
                    // 有变更。刷新其他地方。
                    LiveDataEventBus.instance
                        .getChannel("EzonTeamRefreshEventChannel")
                        .post(
                            LiveDataEventData(
                                "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"
                            )
                        )
                }
                // loading
                1 -> {
                    showLoading("")
                    return@observeOnMain
                }
                // error
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: LibAppHelper.getString(R.string.fail_try_again))
                }
                else -> return@observeOnMain
            }
            // 刷新下。
            loadPendingList()
        }
    }


    fun getPendingList(): LiveData<List<EzonGroup.Pending>> {
        return pendingLiveData.asLiveData()
    }

    fun getMembers(): LiveData<List<EzonGroup.EzonGroupMemberModel>> {
        return memberLiveData.asLiveData()
    }

    /**
     * Fetches members of the groupId field and posts them; on error it shows a toast and posts an
     * empty list, so observers do not keep the old entries.
     */
    fun loadMembers() {
        val result = repository.getMemberList(getApplication(), groupId)
        observeOnMain(memberLiveData, result) { _, it ->
            when (it.status) {
                // success
                0 -> {
                    hideLoading()
                    memberLiveData.postValue(it.data)
                }
                // loading
                1 -> {
                    showLoading("")
                }
                // error
                -1 -> {
                    hideLoading()
                    showToast(
                        it.message ?: LibAppHelper.getString(R.string.get_member_failed)
                    )
                    memberLiveData.postValue(listOf())
                }
            }
        }
    }

    /**
     * Same flow as loadMembers, but for join requests; it is also the reload step after each
     * status update.
     */
    fun loadPendingList() {
        val result = repository.getPendingList(getApplication(), groupId)
        observeOnMain(pendingLiveData, result) { _, it ->
            when (it.status) {
                // success
                0 -> {
                    hideLoading()
                    pendingLiveData.postValue(it.data)
                }
                // loading
                1 -> {
                    showLoading("")
                }
                // error
                -1 -> {
                    hideLoading()
                    showToast(
                        it.message ?: LibAppHelper.getString(R.string.get_approval_list_failed)
                    )
                    pendingLiveData.postValue(listOf())
                }
            }
        }
    }
}
