package cn.zalvelio.www.ezonrunning.manager.common

import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import com.avos.avoscloud.feedback.Comment
import com.avos.avoscloud.feedback.FeedbackThread
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.AppUtils

/**
 * 用户反馈：提交到反馈会话，并取回客服的回复
 */
class FeedbackManager private constructor() {

    interface FeedbackListener {
        fun onLoading(isLoading: Boolean)
        fun onResult(isSuccess: Boolean, msg: String)
    }

    private var feedbackListener: FeedbackListener? = null

    val listener: FeedbackListener?
        get() = feedbackListener

    fun setListener(listener: FeedbackListener?) {
        feedbackListener = listener
    }

    /**
     * Sends the text as a new comment of the user's thread. A movement id other than 0 is named in
     * it; with uploadLog the phone and app versions are added, so the logs uploaded next can be
     * matched to the report.
     */
    fun submitFeedback(content: String, movementId: Long = 0, uploadLog: Boolean = true) {
        val text = StringBuilder(content)
        if (movementId != 0L) {
            text.append(" [**]movementId：").append(movementId)
        }
        if (uploadLog) {
            val app = LibAppHelper.getApplicationNonNull()
            text.append(" [**]").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" Android ").append(Build.VERSION.RELEASE)
                .append(" app ").append(AppUtils.getVersion(app))
        }
        feedbackListener?.onLoading(true)
        val thread = FeedbackThread.getInstance()
        thread.add(Comment(text.toString()))
        thread.sync(FeedbackCommentListener(this, thread.commentsList.size))
    }

    /** Fetches the thread; a reply newer than the comments known now is shown. */
    fun checkNewFeedback() {
        val thread = FeedbackThread.getInstance()
        thread.sync(ReplyPollListener(this, thread.commentsList.size))
    }

    companion object {
        private val manager: FeedbackManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FeedbackManager()
        }

        @JvmStatic
        fun getInstance(): FeedbackManager = manager

        /** Shows a reply over the listening screen; a listener that is no screen shows nothing. */
        @JvmStatic
        fun showMessageDialog(manager: FeedbackManager, content: String?) {
            val activity = manager.listener as? Activity ?: return
            if (activity.isFinishing) return
            activity.runOnUiThread {
                AlertDialog.Builder(activity)
                    .setMessage(content)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }
}
