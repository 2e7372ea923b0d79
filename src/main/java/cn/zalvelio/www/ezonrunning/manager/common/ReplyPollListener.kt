/*
 * Polls a feedback thread and, when it holds more comments than the count given at construction,
 * shows the last one in a dialog through FeedbackManager.
 */
package cn.zalvelio.www.ezonrunning.manager.common

import com.avos.avoscloud.AVException
import com.avos.avoscloud.feedback.Comment
import com.avos.avoscloud.feedback.FeedbackThread

/**
 * <pre>
 *     desc   : 轮询回调
 * </pre>
 */
class ReplyPollListener(
    private val manager: FeedbackManager,
    private val previousCount:Int
) : FeedbackThread.SyncCallback {
    /**
     * Sending is not handled by this callback.
     */
    override fun onCommentsSend(comments: List<Comment>, e: AVException?) {}

    override fun onCommentsFetch(comments: List<Comment>, e: AVException?) {
        if (comments.size>previousCount) {
            val comment = comments.last()
            FeedbackManager.showMessageDialog(manager,comment.content)
        }
    }
}
