/*
 * Backs a screen showing one runner's thought post, its likes and a threaded comment list,
 * exposing each piece of state as read-only LiveData. Repository calls return LiveData of results
 * whose status is branched on: 1 shows a loading indicator, 0 applies the data and -1 shows the
 * error text. Comments are kept in one flat mutable list in which each root is followed by the
 * sub-comments shown under it, and every change re-publishes that same list through commentList.
 * Likes, posts and deletions are also broadcast on LiveDataEventBus channels so other screens stay
 * in step. Report results come back through the FeedbackManager listener registered at
 * construction and removed in onCleared.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.CommentInfo
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LikeEventData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.UserRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.setupDataSource
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.manager.common.FeedbackManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.io.File
import kotlin.math.max

class RunnerThoughtViewModel(application: Application) :
    BaseViewModel(application), FeedbackManager.FeedbackListener {

    /**
     * Set by loadThought or openThought; every comment, like and delete request uses it, so one of
     * those must be called first.
     */
    private var thoughtId: Long = 0
    /**
     * Nonzero switches the view model into its second mode, in which openThought passes this value
     * to loadComments as the parent comment id, new comments are appended at the end and changes
     * are broadcast to other screens.
     */
    private var targetUserId: Long = 0
    /**
     * Guards loadComments against overlapping requests; set before the request and cleared on
     * status 0 or -1.
     */
    private var isLoading = false
    /**
     * Paging cursor taken from the last successful response and sent back as the timestamp when
     * loading more; 0 requests the first page.
     */
    private var updateTime: Long = 0
    /**
     * Set from the server response; once true, loadMore calls return early until a refresh resets
     * it.
     */
    private var isEnd = false

    private val thoughtRepository = RaceRepository()
    private val userRepository = UserRepository()

    private val thoughtModel = MediatorLiveData<Race.RunnerThoughtModel>()
    private val userInfo = MediatorLiveData<User.UserCommonInfo>()
    private val commentList = MediatorLiveData<List<CommentInfo>>()
    private val commentPosted = MediatorLiveData<Boolean>()
    /**
     * Flat display order: each root comment followed by its visible sub-comments, which share the
     * root's id in rootId. This same instance is assigned to commentList after every change, so
     * observers receive the live list rather than a copy.
     */
    private val comments = mutableListOf<CommentInfo>()

    private val uploadDone = MediatorLiveData<Boolean>()
    private val deleteDone = MediatorLiveData<Boolean>()
    private val parentDeleted = MediatorLiveData<Boolean>()
    /**
     * Drives the comment list's own loading indicator, separate from the base class loading dialog
     * used for uploads, deletes and reports.
     */
    private val loadingStatus2 = MediatorLiveData<LoadingStatus>()
    private val message = MutableLiveData<String>()

    // 用户缓存
    private val userInfoCache = LinkedHashMap<Long, User.UserCommonInfo>()

    init {
        // Registers this instance for report progress and results; onCleared clears the listener
        // again.
        FeedbackManager.getInstance().setListener(this)
    }

    private fun hideLoading2() {
        // 将 LiveData（loadingStatus2）的隐藏加载动画
        loadingStatus2.value = LoadingStatus(false)
    }

    /**
     * Zero means no target user, in which case posted replies are inserted under their root and
     * deletions adjust the tree locally.
     */
    private fun hasTargetUser() = targetUserId != 0L

    private fun showLoading2() {
        loadingStatus2.value = LoadingStatus(true)
    }

    /**
     * Adds a reply under its root while showing at most three sub-comments per root. The root's
     * count always rises; if no sub-comment is visible the reply goes right after the root, or at
     * index 0 if the root is absent. Otherwise the new count is copied to every visible sibling
     * and the reply is appended after the last one only when fewer than three are shown. Example:
     * root count 5 with 2 shown becomes 6, and the reply becomes the third entry; with 3 already
     * shown, only the counts change.
     */
    private fun insertSubComment(
        info: CommentInfo,
        rootId: Long,
        subInfo: CommentInfo
    ) {
        info.subCommentNum += 1
        val subList = comments.filter { it.commentData.rootId == rootId }
        if (subList.isEmpty()) {
            val rootIndex =
                comments.indexOfFirst { it.commentData.userCommentId == rootId }
            subInfo.subCommentNum = info.subCommentNum
            comments.add(if (rootIndex == -1) 0 else rootIndex + 1, subInfo)
        } else {
            subList.forEach { it.subCommentNum = info.subCommentNum }
            if (subList.size < 3) {
                subInfo.subCommentNum = info.subCommentNum
                val lastIndex =
                    comments.indexOfLast { it.commentData.rootId == rootId }
                comments.add(lastIndex + 1, subInfo)
            }
        }
        commentList.value = comments
    }

    /**
     * A nonzero id means the current user now likes the thought. The current user's small icon is
     * appended and the count rises by one; on unlike, every icon equal to that path is dropped and
     * the count falls by one. Example: count 4 with icons [a, b] and own icon c becomes count 5
     * with [a, b, c]. The result is built from the current thoughtModel value, not the snapshot
     * taken when the request was sent.
     */
    private fun updateThumbState(newUserThumbUpId: Long) {
        val thought = thoughtModel.value ?: return
        val isThumbedNow = newUserThumbUpId != 0L
        val currentUser = UserCacheManager.getInstance().userInfo
        val currentIconPath = currentUser.icon.smallPath
        val iconList = mutableListOf<String>()
        val offset: Int
        if (isThumbedNow) {
            thought.thumbUserIconList.forEach(iconList::add)
            iconList.add(currentIconPath)
            offset = 1
        } else {
            thought.thumbUserIconList.forEach { if (currentIconPath != it) iconList.add(it) }
            offset = -1
        }
        val newThought = thought.toBuilder()
            .setIsThumbed(isThumbedNow)
            .setUserThumbUpId(newUserThumbUpId)
            .setThumbCount(thought.thumbCount + offset)
            .clearThumbUserIcon()
            .addAllThumbUserIcon(iconList)
            .build()
        thoughtModel.value = newThought
    }

    /**
     * Refreshes a root's visible replies by requesting the comment list from timestamp 0 with the
     * root's id as the parent. Non-success results are ignored. The root's existing sub-comments
     * are replaced by the first three returned, each stamped with the root's count. Nothing
     * changes if the root has left the list by the time the response arrives.
     */
    private fun loadSubComments(firstComment: CommentInfo) {
        val commentId = firstComment.commentData.userCommentId
        val result =
            thoughtRepository.getUserCommentList(getApplication(), thoughtId, 0L, commentId)
        commentList.setupDataSource(result) { _, res ->
            if (res.status != 0) {
                return@setupDataSource
            }
            val response = res.data ?: return@setupDataSource
            val rootIndex =
                comments.indexOfFirst { it.commentData.userCommentId == commentId }
            if (rootIndex > -1) {
                comments.removeAll { it.commentData.rootId == commentId }
                val infoList =
                    response.commentListList.take(3)
                        .map { model ->
                            CommentInfo(model, false, firstComment.subCommentNum)
                        }
                comments.addAll(rootIndex + 1, infoList)
                commentList.value = comments
            }
        }
    }

    /**
     * Without a target user the comment is treated as a reply and placed under the root named by
     * its rootId; if that root is not in the list, the comment is silently dropped. With a target
     * user it is appended at the end and announced as an add event on the post comment channel.
     */
    private fun addComment(info: CommentInfo) {
        if (!hasTargetUser()) {
            val rootId = info.commentData.rootId
            val rootComment =
                comments.firstOrNull { it.commentData.userCommentId == rootId }
            if (rootComment != null) {
                insertSubComment(rootComment, rootId, info)
            }
            return
        }
        comments.add(info)
        commentList.value = comments
        LiveDataEventBus.instance
            .getChannel("PostCommentEventChannel", LiveDataEventData::class.java)
            .value = LiveDataEventData("EVENT_BUS_KEY_COMMENT_ADD", info)
    }

    private fun loadPreloadedThought() {
        // The cast is unchecked; the preload task registered under this type and key must produce
        // results of this model type, or the failure only surfaces when the data is read.
        val data =
            PreLoaderManager.getPreloadTask<Any>(5, thoughtId.toString()) as LiveData<Resource<Race.RunnerThoughtModel>>
        observeOnMain(thoughtModel, data) { _, ev ->
            when (ev.status) {
                0 -> {
                    hideOverlay()
                    val model = ev.data
                    if (model != null) {
                        thoughtModel.value = model
                    }
                }
                -1 -> {
                    hideOverlay()
                    // The message is asserted non-null here, so a failure result without text
                    // throws.
                    showToast(ev.message!!)
                }
                1 -> {
                    showOverlay()
                }
                else -> {}
            }
        }
    }

    /**
     * Reads the thought from a task that PreLoaderManager may already have started; targetUserId
     * is left unchanged.
     */
    fun loadThought(thoughtId: Long) {
        this.thoughtId = thoughtId
        loadPreloadedThought()
    }

    /**
     * Sets the target user first, because loadComments and later hasTargetUser checks depend on
     * it.
     */
    fun openThought(thoughtId: Long, userId: Long) {
        this.thoughtId = thoughtId
        targetUserId = userId
        loadComments(targetUserId, false)
    }

    // 上传心情
    fun publishFeel(
        raceId: Long,
        feelContent: String,
        fileList: List<File>,
        type: Race.EzonMediaType
    ) {
        // Status 1 shows the uploading dialog. On success the post list refresh signal is sent
        // before uploadDone is set, so screens listening for the refresh are notified first.
        val response =
            thoughtRepository.uploadFeel(getApplication(), raceId, feelContent, fileList, type)
        observeOnMain(uploadDone, response) { _, res ->
            when (res.status) {
                1 -> {
                    showLoading(LibAppHelper.getString(R.string.uploading))
                }

                0 -> {
                    hideLoading()
                    // 通过帖子，刷新列表
                    LiveDataEventBus.instance
                        .getChannel("RefreshMaraPostListEventChannel")
                        .value = true
                    uploadDone.value = res.data
                }

                -1 -> {
                    hideLoading()
                    showToast(res.message!!)
                }

                else -> {}
            }
        }
    }

    /**
     * The default parent id is read from targetUserId at call time. A refresh clears isEnd before
     * that flag is checked, so only an in-flight request can block it; loading more stops once the
     * server reported the end. The old list stays visible until the new page arrives, because
     * clearing happens on success.
     */
    fun loadComments(parentCommentId: Long = targetUserId, loadMore: Boolean = false) {
        if (!loadMore) {
            isEnd = false
        }
        if (isEnd) {
            return
        }
        if (isLoading) {
            return
        }
        isLoading = true
        val timeTamp = if (loadMore) updateTime else 0L
        val response =
            thoughtRepository.getUserCommentList(getApplication(), thoughtId, timeTamp, parentCommentId)
        commentList.setupDataSource(response) { _, res ->
            when (res.status) {
                1 -> {
                    showLoading2()
                }

                0 -> {
                    isLoading = false
                    hideLoading2()
                    if (!loadMore) {
                        comments.clear()
                    }
                    res.data?.let { response ->
                        isEnd = response.isEnd
                        updateTime = response.updateTime
                        response.commentListList.forEach { model ->
                            val subInfo = model.subInfo
                            // The second argument marks entries as roots only when the top level
                            // was requested. Every root and its embedded replies carry the root's
                            // commentNum; for example, a root with commentNum 7 and two embedded
                            // replies adds three entries, all holding 7.
                            val info = CommentInfo(model, parentCommentId == 0L, subInfo.commentNum)
                            comments.add(info)
                            subInfo.subCommentListList.forEach { subModel ->
                                val subCommentInfo = CommentInfo(subModel, false, subInfo.commentNum)
                                comments.add(subCommentInfo)
                            }
                        }
                    }
                    commentList.value = comments
                }

                -1 -> {
                    isLoading = false
                    hideLoading2()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }

            }
        }
    }

    // region comment
    fun getCommentList() = commentList.asLiveData()

    fun getLoadingStatus() = loadingStatus2.asLiveData()

    fun getCommentPosted() = commentPosted.asLiveData()

    fun getDeleteDone() = deleteDone.asLiveData()

    fun getThoughtModel() = thoughtModel.asLiveData()

    fun getParentDeleted() = parentDeleted.asLiveData()

    fun getUploadDone() = uploadDone.asLiveData()

    fun getMessage() = message.asLiveData()

    fun getThoughtId() = thoughtId

    fun getUserInfo() = userInfo.asLiveData()

    /**
     * Sends the comment id and text as a feedback report without logs; progress and outcome arrive
     * through onLoading and onResult.
     */
    fun reportComment(data: CommentInfo) {
        val commentModel = data.commentData
        val id = "userCommentId：${commentModel.userCommentId} [**]"
        val content = "content：${commentModel.content} [**]"
        FeedbackManager.getInstance().submitFeedback(
            "---------AppReport Start--------- " +
                    "[**]report reply [**]" +
                    "${id}$content" +
                    "---------AppReport End---------",
            uploadLog = false
        )
    }

    // 发布评论
    fun postComment(
        commentText: String,
        targetUserId: Long,
        targetUserName: String,
        parentCommentId: Long = 0,
        rootId: Long = 0
    ) {
        val response =
            thoughtRepository.operateUserComment(getApplication(), thoughtId, commentText, targetUserId, parentCommentId, rootId)
        commentList.setupDataSource(response) { _, res ->
            when (res.status) {
                0 -> {
                    val msg = if (parentCommentId == 0L) {
                        R.string.comment_completed
                    } else {
                        R.string.reply_completed
                    }
                    showToast(LibAppHelper.getString(msg))
                    // Builds the comment locally from the cached profile and the current minute
                    // rather than reloading the list; the id falls back to 0 when the response
                    // carries no data.
                    val info = Race.CommentInfoModel.newBuilder()
                        .setUserIconPath(UserCacheManager.getInstance().userInfo.icon.smallPath)
                        .setUserName(UserCacheManager.getInstance().nickName)
                        .setCommentTime(
                            DateUtils.getCurrTime("yyyyMMddHHmm")
                        )
                        .setFromUserId(UserCacheManager.getInstance().userId.toLong())
                        .setContent(commentText)
                        .setTargetUserId(targetUserId)
                        .setTargetUserName(targetUserName)
                        .setUserCommentId(res.data?.userCommentId ?: 0L)
                        .setParentCommentId(parentCommentId)
                        .setRootId(rootId)
                        .build()
                    val isRoot = parentCommentId == 0L
                    val newComment = CommentInfo(info, isRoot, 0)
                    // Root comments are appended to the end; replies go through addComment so they
                    // land under their root or at the end depending on the mode.
                    if (parentCommentId == 0L) {
                        comments.add(newComment)
                        commentList.value = comments
                    } else {
                        addComment(newComment)
                    }
                    commentPosted.value = true
                }

                -1 -> {
                    // Uses the server's message when present, otherwise a fallback that differs
                    // for top-level comments and replies.
                    val msg = if (parentCommentId == 0L) {
                        res.message.let { message ->
                            if (message == null) {
                                LibAppHelper.getString(R.string.comment_completed_no)
                            } else {
                                message
                            }
                        }
                    } else {
                        res.message.let { message ->
                            if (message == null) {
                                LibAppHelper.getString(R.string.reply_completed_no)
                            } else {
                                message
                            }
                        }
                    }
                    showToast(msg)
                }

            }
        }

    }

    /**
     * A cache hit publishes immediately with no request. A failure publishes null so observers can
     * clear the profile, and the cache is left untouched.
     */
    fun loadUserInfo(userId: Long) {
        if (userInfoCache.containsKey(userId)) {
            userInfo.value = userInfoCache[userId]
            return
        }

        val repository = userRepository
        val response = repository.getUserCommonInfo(getApplication(), userId)
        userInfo.setupDataSource(response) { _, res ->
            when (res.status) {
                0 -> {
                    val commonInfo = res.data
                    if (commonInfo != null) {
                        userInfo.value = commonInfo
                        userInfoCache[userId] = commonInfo
                    }
                }

                -1 -> {
                    userInfo.value = null
                }

                else -> {}
            }

        }
    }

    /**
     * Applies a like change made elsewhere to the first comment with this id. A nonzero id adds
     * one like; zero removes one, floored at 0 so the count never goes negative.
     */
    fun updateCommentThumb(userCommentId: Long, userThumbUpId: Long) {
        comments.firstOrNull { it.commentData.userCommentId == userCommentId }?.let {
            val commentModel = it.commentData.toBuilder()
            if (userThumbUpId != 0L) {
                commentModel.setUserThumbUpId(userThumbUpId)
                commentModel.setThumbCount(commentModel.thumbCount + 1)
            } else {
                commentModel.setUserThumbUpId(0L)
                commentModel.setThumbCount(max(0, commentModel.thumbCount - 1))
            }
            it.commentData = commentModel.build()
            commentList.value = comments
        }
    }

    fun addNewComment(newComment: CommentInfo) {
        addComment(newComment)
    }

    /**
     * After a successful delete, target-user mode broadcasts a delete event. A deleted root is
     * only signalled through parentDeleted, while a deleted reply is removed by identity. In the
     * other mode removeComment updates the root and its replies.
     */
    fun deleteComment(data: CommentInfo) {
        val commentModel = data.commentData
        val response =
            thoughtRepository.getBooleanResult(getApplication(), commentModel.userCommentId)
        observeOnMain(commentList, response) { _, res ->
            when (res.status) {
                0 -> {
                    showToast(LibAppHelper.getString(R.string.delete_suc))
                    if (hasTargetUser()) {
                        LiveDataEventBus.instance
                            .getChannel("PostCommentEventChannel", LiveDataEventData::class.java)
                            .value = LiveDataEventData("EVENT_BUS_KEY_COMMENT_DEL", data)
                        if (data.parentData) {
                            parentDeleted.value = true
                        } else {
                            comments.remove(data)
                            commentList.value = comments
                        }
                    } else {
                        removeComment(data)
                    }
                }

                -1 -> {
                    showToast(res.message!!)
                }

                else -> {}
            }
        }
    }

    /**
     * An existing like id sends a request carrying only that id to undo the like; otherwise a new
     * like request targets the comment's author. The comment id is placed in the RaceRunnerThought
     * field of the request.
     */
    fun thumbComment(data: CommentInfo) {
        val commentModel = data.commentData
        val thumbUp = commentModel.userThumbUpId == 0L

        val thumbBuilder = if (commentModel.userThumbUpId > 0) {
            Race.UpdateThumbRequest.newBuilder()
                .setUserThumbUpId(commentModel.userThumbUpId)
        } else {
            Race.UpdateThumbRequest.newBuilder()
                .setEventType(Race.ThumbUpEventType.event_User_comment)
                .setIsThumbed(true)
                .setRaceRunnerThought(commentModel.userCommentId)
                .setTargetUserId(commentModel.fromUserId)
        }
        val response = thoughtRepository.updateThumb(getApplication(), thumbBuilder.build())
        observeOnMain(commentList, response) { _, res ->
            when (res.status) {
                0 -> {
                    var newUserThumbUpId = 0L
                    // The comment is found by equality, so a list rebuilt since the request may no
                    // longer contain it. In that case only the re-publish and the broadcast
                    // happen, and the broadcast carries id 0.
                    val index = comments.indexOf(data)
                    if (index >= 0) {
                        val oldInfo = comments[index]
                        val newModel = oldInfo.commentData.toBuilder()
                        if (thumbUp) {
                            // The response data is asserted non-null for a new like.
                            newUserThumbUpId =
                                res.data!!.userThumbUpId
                            newModel.setUserThumbUpId(newUserThumbUpId)
                            // Counts are derived from the model captured when the request was
                            // sent, not from the current entry.
                            newModel.setThumbCount(commentModel.thumbCount + 1)
                        } else {
                            newModel.setUserThumbUpId(0L)
                            newModel.setThumbCount(max(0, commentModel.thumbCount - 1))
                        }
                        oldInfo.commentData = newModel.build()
                        val str =
                            if (thumbUp) LibAppHelper.getString(R.string.has_liked) else LibAppHelper.getString(R.string.has_liked_cancel)
                        showToast(str)
                    }
                    commentList.value = comments
                    // Tells the post comment list which comment changed, keyed by its id as a
                    // string, along with the new like id (0 after an unlike).
                    if (hasTargetUser()) {
                        LiveDataEventBus.instance
                            .getChannel("RefreshPostCommentListEventChannel")
                            .value = LiveDataEventData(commentModel.userCommentId.toString(), newUserThumbUpId)
                    }
                }
                -1 -> {
                    showToast(res.message!!)
                }

                else -> {}
            }

        }
    }

    /**
     * Removing a root also removes every reply whose rootId matches it. Removing a reply requires
     * its root to still be in the list, because first throws otherwise; the root's count drops and
     * is copied to the remaining siblings.
     */
    fun removeComment(data: CommentInfo) {
        if (data.parentData) {
            val thisSubList = comments.filter {
                it.commentData.rootId == data.commentData.userCommentId ||
                        it.commentData.userCommentId == data.commentData.userCommentId
            }
            comments.removeAll(thisSubList)
        } else {
            comments.removeAll { it.commentData.userCommentId == data.commentData.userCommentId }
            val rootInfo =
                comments.first { it.commentData.userCommentId == data.commentData.rootId }
            rootInfo.subCommentNum = rootInfo.subCommentNum - 1
            val subList = comments.filter { it.commentData.rootId == data.commentData.rootId }
            subList.forEach { it.subCommentNum = rootInfo.subCommentNum }
            // Reloads the replies when fewer than three remain visible but more than three exist.
            // Example: count 5 with three shown, delete one, giving count 4 and two shown, so the
            // first three are fetched again. The early return leaves publishing to the reload's
            // callback.
            if (subList.size < 3 && rootInfo.subCommentNum > 3) {
                loadSubComments(rootInfo)
                return
            }
        }
        commentList.value = comments
    }

    // endregion

    override fun onCleared() {
        super.onCleared()
        userInfoCache.clear()
        // Removes this instance as the report listener so the singleton no longer calls back into
        // a cleared view model.
        FeedbackManager.getInstance().setListener(null)
    }

    // region thought

    fun reportThought() {
        // Reports only the thought id, without logs.
        val id = "raceRunnerThoughtId：$thoughtId [**]"
        FeedbackManager.getInstance().submitFeedback(
            "---------AppReport Start--------- " +
                    "[**]$id" +
                    "---------AppReport End---------",
            uploadLog = false
        )
    }

    fun deleteThought() {
        val repository = thoughtRepository

        // On success the thought id is broadcast on the delete channel before deleteDone is set,
        // so lists can drop the post first.
        val response = repository.fetchFlag(getApplication(), thoughtId)
        observeOnMain(deleteDone, response) { _, res ->
            when (res.status) {
                1 -> {
                    showLoading(LibAppHelper.getString(R.string.deteting))
                }

                -1 -> {
                    hideLoading()
                    showToast(res.message!!)
                }

                0 -> {
                    hideLoading()
                    LiveDataEventBus.instance
                        .getChannel("DelPostEventChannel", Long::class.java)
                        .value = getThoughtId()
                    deleteDone.value = res.data
                }
            }
        }
    }

    /// FeedbackManager.FeedbackListener
    override fun onLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * The toast depends only on success; the message passed in is not shown.
     */
    override fun onResult(success: Boolean, msg: String) {
        val str = if (success) LibAppHelper.getString(R.string.thank_for_reporting) else LibAppHelper.getString(R.string.thank_for_reporting_try)
        showToast(str)
    }

    /**
     * Does nothing until a thought has loaded. A liked thought sends its existing like id to undo
     * it; otherwise a new like request is sent for the thought's author.
     */
    fun toggleThoughtThumb() {
        val thought = thoughtModel.value ?: return
        val builder = if (thought.isThumbed) {
            Race.UpdateThumbRequest.newBuilder()
                .setUserThumbUpId(thought.userThumbUpId)
        } else {
            Race.UpdateThumbRequest.newBuilder()
                .setEventType(Race.ThumbUpEventType.event_runner_mien)
                .setIsThumbed(true)
                .setRaceRunnerThought(thought.raceRunnerThought)
                .setTargetUserId(thought.userId)
        }
        val response = thoughtRepository.updateThumb(getApplication(), builder.build())
        observeOnMain(thoughtModel, response) { _, res ->
            when (res.status) {
                0 -> {
                    // A missing response id is treated as 0, which updateThumbState reads as an
                    // unlike.
                    val newUserThumbUpId = res.data?.userThumbUpId ?: 0L
                    EZLog.d("newUserThumbUpId :$newUserThumbUpId")
                    LiveDataEventBus.instance
                        .getChannel("PostLikeEventChannel")
                        .value = LikeEventData(thought.raceRunnerThought, newUserThumbUpId)
                    updateThumbState(newUserThumbUpId)
                }

                -1 -> {
                    showToast(res.message!!)
                    // Re-sends the current model unchanged so observers redraw from the real state
                    // after a failed request.
                    thoughtModel.value = thoughtModel.value
                }

                else -> {}

            }
        }
    }
    // endregion
}
