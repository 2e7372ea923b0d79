/*
 * Backs a detail screen for one event with either a recommended speak item or a paged comment
 * list, chosen by showComments. setParams must run first, since it stores eventId and triggers the
 * first load. loadMoreComments then pages with the stored updateTime cursor until isEnd is set.
 * thumbUp patches commentList in place, and sendComment reports through commentResultData and
 * toasts. Comment loading shows an indicator only when isOwnerView is set, while sendComment
 * always does.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.CommentRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.RaceRepository as GroupRaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.setupDataSource
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.EzonSpeak
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.EZLog

class SportDataAboutViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Source of the speak, comment-list and comment-post requests.
     */
    private val raceRepository = CommentRepository()

    /**
     * Receives commentList itself after loads and thumb changes, and an empty list after a failed
     * load.
     */
    private val commentListData = MediatorLiveData<List<Race.CommentInfoModel>>()
    /**
     * Stays 0 until setParams stores the event id.
     */
    private var eventId: Long = 0

    /**
     * isEnd and updateTime come from the last successful comment page. loadMoreComments stops once
     * isEnd is true and otherwise resumes from updateTime.
     */
    private var isEnd: Boolean = false
    private var updateTime: Long = 0
    private var isOwnerView: Boolean = false
    private var showComments: Boolean = false
    /**
     * Pages of comments built up over time. A refresh clears it, a load-more appends to it, and
     * thumbUp edits it in place.
     */
    private val commentList = mutableListOf<Race.CommentInfoModel>()

    private val thumbRepository = RaceRepository()

    private val speakData = MediatorLiveData<EzonSpeak.EzonSpeakModel>()

    /**
     * Gets an empty string after a successful post, or the submitted text after a failed one.
     */
    private val commentResultData = MutableLiveData<String>()
    fun getCommentResult():LiveData<String> {
        return commentResultData.asLiveData()
    }

    private fun loadSpeak() {
        // Only status 0 with speakInfo present posts a value. Other statuses and empty responses
        // leave speakData unchanged and show no loading.
        speakData.setupDataSource(raceRepository.getRecommendEzonSpeak(getApplication(), eventId)) { s, res ->
            when (res.status) {
                0 -> {
                    val info = res.data
                    if (info != null) {
                        if (info.hasSpeakInfo()) {
                            speakData.postValue(info.speakInfo)
                        }

                    }
                }
            }
        }
    }

    fun getSpeakLiveData():LiveData<EzonSpeak.EzonSpeakModel> {
        return speakData.asLiveData()
    }

    private fun loadComments(isLoadMore: Boolean) {
        // A refresh sends 0 as the cursor, while a load-more sends the updateTime saved from the
        // previous page. This local shadows the field, so the field is written only inside the
        // callback.
        val updateTime = if (isLoadMore) this.updateTime else 0L
        commentListData.setupDataSource(raceRepository.getUserCommentList(getApplication(), eventId, updateTime)) { s, res ->
            when (res.status) {
                0 -> {
                    if (isOwnerView) {
                        hideLoading()
                    }
                    // The old list is cleared on the first successful response, not when the
                    // request starts, so it stays visible while a refresh is in flight.
                    if (!isLoadMore) {
                        commentList.clear()
                    }
                    val models = res.data
                    if (models != null) {
                        // Example: the first page returns updateTime 500 and isEnd false. A later
                        // loadMoreComments sends 500 and appends the next page to commentList.
                        isEnd = models.isEnd
                        this.updateTime = models.updateTime
                        val list = models.commentListList
                        list?.let {
                            commentList.addAll(it)
                        }
                        commentListData.postValue(commentList)
                    }
                }
                -1 -> {
                    if (isOwnerView) {
                        hideLoading()
                    }
                    // Observers see an empty list here, but commentList, isEnd and updateTime keep
                    // their old values. A later load-more therefore still appends to the earlier
                    // items.
                    commentListData.postValue(emptyList())
                }
                1 -> {
                    if (isOwnerView) {
                        showLoading()
                    }
                }
            }

        }
    }

    private val leaderboardRepository = GroupRaceRepository()

    internal val nearByRunnersData = MediatorLiveData<List<EzonGroup.Leaderboard>>()

    /**
     * Stores the parameters and loads comments or the speak item right away, depending on
     * showComments.
     */
    fun setParams(eventId: Long, showComments:Boolean,isOwnerView:Boolean) {
        this.eventId = eventId
        this.showComments = showComments
        this.isOwnerView = isOwnerView
        refreshComments()
    }

    fun thumbUp(data: Race.CommentInfoModel) {
        val wasThumbed = data.userThumbUpId > 0
        val isThumbed = !wasThumbed // 如果userThumbUpId>0 则取消点赞否则点赞
        val userThumbUpId = data.userThumbUpId
        // An unthumb request carries only the existing userThumbUpId. A new thumb names the event
        // type, comment id and target user, with isThumbed always true in that branch.
        val request = if (wasThumbed) Race.UpdateThumbRequest.newBuilder().setUserThumbUpId(userThumbUpId) else
            Race.UpdateThumbRequest.newBuilder().setEventType(Race.ThumbUpEventType.event_User_comment)
                .setIsThumbed(isThumbed)
                .setRaceRunnerThought(data.userCommentId)
                .setTargetUserId(data.targetUserId)
        // On status -1 commentList is left as it was and only a toast appears. Statuses other than
        // 0 and -1 are ignored.
        commentListData.setupDataSource(thumbRepository.updateThumb(getApplication(), request.build())) { s, res ->
            when (res.status) {
                0 -> {
                    // The matching comment is found by userCommentId and replaced with a copy
                    // rebuilt through toBuilder. Example: thumbCount 4 with userThumbUpId 0
                    // becomes 5 with the id from the response. With userThumbUpId 12 it becomes 3
                    // with id 0.
                    for (i in commentList.indices) {
                        val model = commentList[i]
                        if (data.userCommentId == model.userCommentId) {
                            val builder = model.toBuilder()
                            val newUserThumbUpId: Long
                            var thumbCount = builder.thumbCount
                            if (wasThumbed) {
                                newUserThumbUpId = 0L
                                thumbCount--
                            } else {
                                // If the response has no data, the id becomes 0 while the count
                                // still rises by one.
                                newUserThumbUpId = res.data?.userThumbUpId ?: 0L
                                thumbCount++
                            }
                            val newModel = builder.setUserThumbUpId(newUserThumbUpId)
                                .setThumbCount(thumbCount)
                                .build()
                            commentList[i] = newModel
                            // Only the first match is updated. If none matches, the list is
                            // reposted unchanged.
                            break
                        }
                    }
                    commentListData.postValue(commentList)
                    // Only owner views broadcast true on CommentChangedEventChannel after a
                    // successful thumb change.
                    if (isOwnerView)
                        LiveDataEventBus.instance.getChannel("CommentChangedEventChannel", Boolean::class.java)
                           .postValue(true)
                }
                -1 -> {
                    val msg = res.message
                    showToast(msg ?: LibAppHelper.getString(R.string.req_error))
                }
            }

        }
    }

    fun sendComment(text: String) {
        // Runs through toastData. The comment list is not reloaded after a post; the outcome goes
        // to commentResultData and a toast.
        toastData.setupDataSource(raceRepository.operateUserComment(getApplication(), eventId, text)) { s, res ->
            when (res.status) {
                0 -> {
                    hideLoading()
                    commentResultData.postValue("")
                    showToast( LibAppHelper.getString(R.string.review_published))
                }
                -1 -> {
                    hideLoading()
                    commentResultData.postValue(text)
                    val msg = res.message ?: LibAppHelper.getString(R.string.review_published_retry)
                    showToast(msg)
                }
                1 -> {
                    showLoading()
                }
            }
        }
    }

    fun getCommentListLiveData(): LiveData<List<Race.CommentInfoModel>> {
        return commentListData.asLiveData()
    }

    fun loadMoreComments() {
        EZLog.d("loadMoreCommentList ......." + isEnd)
        // isEnd changes only on a successful load, so a failed page does not end paging.
        if (isEnd) return
        loadComments(true)
    }

    fun refreshComments() {
        // Only the chosen loader runs, so the other LiveData keeps whatever value it last had.
        if (showComments)
            loadComments(false)
        else
            loadSpeak()
    }

}
