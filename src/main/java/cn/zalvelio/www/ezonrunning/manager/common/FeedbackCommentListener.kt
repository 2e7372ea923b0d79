/*
 * Reports the outcome of sending and fetching feedback comments through the listener that
 * FeedbackManager holds, and shows a newly arrived reply in a dialog.
 */
package cn.zalvelio.www.ezonrunning.manager.common

import cn.zalvelio.www.ezonrunning.common.R
import com.avos.avoscloud.AVException
import com.avos.avoscloud.feedback.Comment
import com.avos.avoscloud.feedback.FeedbackThread
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

/**
 * <pre>
 *     desc   : 评论回调类
 * </pre>
 */
class FeedbackCommentListener(
    private val manager:FeedbackManager,
    private val previousCount:Int
) : FeedbackThread.SyncCallback {
    override fun onCommentsSend(comments: List<Comment>, e: AVException?) {
        // The loading indicator is cleared before either result, so it ends on success and on
        // failure alike.
        manager.listener?.onLoading(false)
        if (e != null) {
            EZLog.d("FeedbackThread onCommentsSend :$e")
            manager.listener?.onResult(false, LibAppHelper.getString(R.string.com_gen_text364))

        } else {
            manager.listener?.onResult(true, LibAppHelper.getString(R.string.com_gen_text365))
        }
    }

    override fun onCommentsFetch(comments: List<Comment>, e: AVException?) {
        // 评论数超过之前的数量时，展示最新一条评论
        if (comments.size>previousCount) {

            // The check compares against the count captured at construction: with previousCount 3
            // and 4 fetched comments, only the fourth is shown.
            val comment = comments.last()
            FeedbackManager.showMessageDialog(manager,comment.content)
        }
    }
}
