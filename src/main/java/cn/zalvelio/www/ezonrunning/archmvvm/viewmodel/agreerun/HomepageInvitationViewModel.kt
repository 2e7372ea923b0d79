/*
 * Loads the homepage invitation info through AppRepository and keeps the last response in a
 * private LiveData that also serves as a cache. loadHomepageInvitation either replays that cached
 * value or starts one request, using the loading flag to drop calls made while a request is still
 * running. The handler passed to observeOnMain routes each reported status: status 0 posts the
 * data, -1 shows a toast, and 1 marks the request as in progress. The useCache flag also decides
 * whether the loading indicator is shown and hidden.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.AppRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.social.InvitationListRepository
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Invitation
import com.cyrorio.lib.base.app.LibAppHelper

class HomepageInvitationViewModel(application: Application) : BaseViewModel(application) {
    companion object

    /**
     * Set before a request starts and cleared only when the handler sees status 0 or -1, so
     * overlapping calls return without fetching.
     */
    private var loading = false

    private val invitationRepository: AppRepository = AppRepository()
    private val leaderboardRepository = RaceRepository()

    // 邀请列表
    private val invitationListRepository = InvitationListRepository()

    val leaderboard = MediatorLiveData<List<EzonGroup.Leaderboard>>()
    private val homepageInvitation = MediatorLiveData<Invitation.GetHomepageInvitationInfoResponse>()



    val loadingState = MediatorLiveData<Boolean>()
    val refreshState = MediatorLiveData<Boolean>()


    /**
     * With useCache true, an existing response is posted again so observers are notified, and no
     * request is made; useCache also gates showLoading and hideLoading below.
     */
    fun loadHomepageInvitation(useCache: Boolean = false) {
        if (useCache) {
            homepageInvitation.getValue()?.let {
                homepageInvitation.postValue(it)
                return
            }
        }

        // A call dropped here gets no result of its own; observers see the running request's
        // result when it posts.
        if (loading) {
            return
        }

        loading = true

        // status: 0 成功, -1 失败, 1 加载中
        observeOnMain(
            homepageInvitation,
            invitationRepository.fetchHomepageInvitation(getApplication())
        ) { _, res ->
            when (res.status) {
                0 -> {
                    // Cleared first so later calls can fetch again; a flag left true would block
                    // every later load.
                    loading = false
                    if (useCache) {
                        hideLoading()
                    }
                    // On success with null data, the previous value stays untouched.
                    res.data?.apply { homepageInvitation.postValue(this) }
                }
                -1 -> {
                    loading = false
                    if (useCache) {
                        hideLoading()
                    }
                    // Falls back to the generic req_error text when the server sends no message.
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
                1 -> {
                    if (useCache) {
                        showLoading()
                    }
                }
            }
        }
    }


    val myInvitationList = MediatorLiveData<Invitation.GetMyInvitationListResponse>()


    /**
     * A request the handlers report on has ended, with or without success.
     */
    fun performRefresh() {
        // Only hides loading; refreshState is not changed here.
        hideLoading()
    }
}
