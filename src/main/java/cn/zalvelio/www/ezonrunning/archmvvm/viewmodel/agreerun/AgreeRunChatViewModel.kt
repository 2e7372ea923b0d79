/*
 * Keeps one growing comment list: older pages are fetched with the server's updateTime cursor, and
 * newer comments are fetched since the first comment's timestamp and put in front. loadCommentPage
 * and triggerLoadNewer share the loading flag, so only one comment request runs at a time. Each
 * page result, success or error, schedules the next reload through the single loadJob. Both paths
 * post the same mutable commentList instance to commentListData. loadInvitationInfo fills
 * invitationInfoData on its own.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.repository.social.SocialRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Status
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Race
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the paged comment list and the invitation info for userId, and reloads the comments from
 * the start 10 s after each finished page request. WarmUpListActivity injects it through
 * FragmentViewModelModule; the request handlers beside it report back through its public members.
 */
class AgreeRunChatViewModel(application: Application) : BaseViewModel(application) {

    // 接口聚合
    private val repository = SocialRepository()

    // 评论
    private var updateTime: Long = 0L
    private var hasMore: Boolean = false
    /**
     * Set before a comment request and cleared only on SUCCESS or ERROR, so a request that ends
     * with any other status keeps later calls out.
     */
    private var loading: Boolean = false
    private var userId: Long = 0L
    /**
     * At most one reload is pending, because startPolling cancels the previous job before it
     * starts a new one.
     */
    private var loadJob: Job? = null

    /**
     * Index 0 is taken as the newest comment: its timestamp bounds triggerLoadNewer's request, and
     * newer comments are inserted in front of it.
     */
    private val commentList: MutableList<Race.CommentInfoModel> = ArrayList<Race.CommentInfoModel>()
    private val commentListData = MediatorLiveData<List<Race.CommentInfoModel>>()

    // 约跑
    private val invitationInfoData = MediatorLiveData<Invitation.InvitationInfo>()
    val pendingInvitationData = MutableLiveData<Invitation.InvitationInfo>()
    val statusFlagData = MutableLiveData<Boolean>()
    val availableDaysData = MutableLiveData<List<Invitation.AvailableDays>>()


    /**
     * 开启轮询任务
     */
    private fun startPolling() {
        loadJob?.cancel()
        // viewModelScope cancels this job when the view model is cleared, so no reload fires after
        // that.
        loadJob = viewModelScope.launch {
            delay(10000L)
            runOnMain { triggerReload() }
        }
    }

    // 加载评论
    private fun loadCommentPage() {
        // A busy request does not drop this page; the reload is put off by another 10 s instead.
        if(loading) { startPolling(); return } // 正在加载
        loading = true
        observeOnMain(commentListData, repository.getUserCommentList(getApplication(), userId, updateTime)) { _, res ->
                when (res.status) {
                    Status.SUCCESS -> {
                        loading = false
                        res.data?.let {
                            // A zero cursor marks a reload from the start, so the old list is
                            // replaced rather than extended.
                            if(updateTime == 0L){
                                commentList.clear()
                                commentList.addAll(it.commentListList)
                                commentListData.value = commentList
                            } else {
                                commentList.addAll(it.commentListList)
                                commentListData.value = commentList
                            }
                            // The cursor for the next older page; triggerReload resets it to 0.
                            updateTime = it.updateTime
                            hasMore = !it.isEnd
                        }
                    }
                    Status.ERROR -> {
                        loading = false
                        showToast(res.message)
                    }
                    else -> return@observeOnMain
                }
                // Only SUCCESS and ERROR reach this point, because other statuses return early, so
                // a LOADING emission schedules no reload.
                startPolling()
            }
    }

    // 加载新评论
    fun triggerLoadNewer() {
        if (loading) return
        loading = true
        var time = 0L
        if (commentList.isNotEmpty()) {
            time = commentList[0].commentTimeStamp
        }
        observeOnMain(commentListData, repository
            .getUserCommentList(getApplication(), userId, time, true)) { _, res ->
                when (res.status) {
                    Status.SUCCESS -> {
                        loading = false
                        hideLoading()
                        res.data?.let {
                            // addAll copies the reversed page to the front, so a page [c1, c2]
                            // becomes the new head [c2, c1].
                            commentList.addAll(0, it.commentListList.asReversed())
                            commentListData.value = commentList
                        }
                    }
                    Status.ERROR -> {
                        loading = false
                        hideLoading()
                        showToast(res.message)
                    }
                    // LOADING shows the spinner; SUCCESS and ERROR hide it.
                    Status.LOADING -> showLoading()
                    else -> {
                    }
                }
            }
    }

    /**
     * 从头部加载
     */
    fun triggerReload() {
        updateTime = 0L
        loadCommentPage()
    }

    /**
     * A request the handlers report on has ended, with or without success.
     */
    fun finishLoading() {
        hideLoading()
    }

    /**
     * 加载约跑信息
     */
    fun loadInvitationInfo() {
        observeOnMain(invitationInfoData, repository.getChatRoomInvitationInfo(getApplication(), userId)) { _, res ->
                when (res.status) {
                    // Only SUCCESS changes the value; other statuses leave the last invitation
                    // unchanged and show no toast.
                    Status.SUCCESS -> {
                        res.data?.run {
                            if (hasInfo()) {
                                invitationInfoData.value = info
                            } else {
                                // A response without info posts null, so observers drop the
                                // earlier invitation.
                                invitationInfoData.value = null
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
    }
}
