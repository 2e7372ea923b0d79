/*
 * loadData starts two independent requests. One fetches medals for movement type id 19 and keeps
 * only those with num above zero. The other fetches the user's invitation list, copies it into a
 * private list and posts it. Only the invitation request drives the loading indicator, and a
 * failure of either request shows a toast.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.MedalRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.social.InvitationListRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.social.SocialRepository
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Medal
import com.cyrorio.lib.base.app.LibAppHelper

class MedalInvitationViewModel(application: Application) : BaseViewModel(application) {

    // 邀请相关数据接口
    private val invitationListRepository = InvitationListRepository()
    // 奖牌相关接口数据
    private val medalRepository = MedalRepository()
    private val commonRepository = SocialRepository()

    /**
     * invitationsLiveData is posted this same instance, so each successful load rewrites it in
     * place rather than replacing it.
     */
    private val invitations = mutableListOf<Invitation.InvitationInfo>()

    private val invitationsLiveData = MediatorLiveData<List<Invitation.InvitationInfo>>()
    private val medalsLiveData = MediatorLiveData<List<Medal.MedalInfo>>()
    val currentInvitationLiveData = MediatorLiveData<Invitation.InvitationInfo>()

    private fun loadMedals() {

        val request = Medal.MedalRequest.newBuilder()
            .addMovementTypeIdListValue(19)
            .build()

        // status: 0 成功, -1 失败
        observeOnMain(medalsLiveData, medalRepository.getMedalList(request, false)) { _, res ->
            when (res.status) {
                // The medal handler has no status 1 branch, so this request never shows or hides
                // loading.
                0 -> {
                    // For example, nums [0, 2, 1] leave two medals; null data posts null.
                    medalsLiveData.postValue(res.data?.filter { it.num > 0 })
                }
                -1 -> {
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    private fun loadInvitations() {
        // status: 0 成功, -1 失败, 1 加载中
        observeOnMain(
            invitationsLiveData,
            invitationListRepository.getMyInvitationList(getApplication(), 0)
        ) { _, res ->
            when (res.status) {
                0 -> {
                    hideLoading()
                    res.data?.also {
                        // Clearing before addAll makes a reload replace the list; without it,
                        // entries would pile up as duplicates.
                        invitations.clear()
                        invitations.addAll(it.listList)
                        invitationsLiveData.postValue(invitations)
                    }
                }
                1 -> {
                    // Statuses 0 and -1 both hide the indicator, so it ends whether the request
                    // succeeds or fails.
                    showLoading()
                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Neither request waits for the other, so results may arrive in either order.
     */
    fun loadData() {
        loadMedals()
        loadInvitations()
    }


    /**
     * A request the handlers report on has ended, with or without success.
     */
    fun performRefresh() {
        hideLoading()
    }


}
