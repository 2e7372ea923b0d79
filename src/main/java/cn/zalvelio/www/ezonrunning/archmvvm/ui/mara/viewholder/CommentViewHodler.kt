/*
 * Binds one comment row in a thread list where a top-level comment is followed by its replies, and
 * sends taps on its views to a listener the owner registers. The holder never sees the whole list:
 * it asks the listener for the rows just before and after it to decide dividers and the
 * show-all-replies button. Call setOnCommentActionListener before bindView, because with no
 * listener those neighbour lookups give nothing and every tap is dropped. Each bind sets text
 * size, dividers, indent and avatar size from whether the row is a parent or a reply.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.archmvvm.entity.CommentInfo
import cn.zalvelio.www.http.EzonHttpApi

import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.DateUtils

import java.lang.ref.WeakReference

import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.textSizeDimen

/**
 * 评论
 */
class CommentViewHodler(itemView: View, private val showAllCommentBtn: Boolean = true) : FactoryListViewHolder<CommentInfo>(itemView), View.OnClickListener {
    /**
     * Held weakly, so the holder does not keep the listener alive; once it is collected, neighbour
     * lookups return null and clicks do nothing.
     */
    private var actionListener: WeakReference<OnCommentActionListener>? = null
    private var mData: CommentInfo? = null

    private val view_offset: View = itemView.findViewById(R.id.view_offset)
    private val top_divider: View = itemView.findViewById(R.id.top_divider)
    private val bottom_divider: View = itemView.findViewById(R.id.bottom_divider)
    private val iv_photo: ImageView = itemView.findViewById(com.zalvelio.health.android.R.id.iv_photo)
    private val tv_nickname: TextView = itemView.findViewById(com.zalvelio.health.android.R.id.tv_nickname)
    private val tv_time: TextView = itemView.findViewById(R.id.tv_time)
    private val tv_comment_content: TextView = itemView.findViewById(R.id.tv_comment_content)
    private val iv_like: ImageView = itemView.findViewById(R.id.iv_like)
    private val parentLike: View = itemView.findViewById(com.zalvelio.health.android.R.id.parentLike)
    private val iv_reply: ImageView = itemView.findViewById(R.id.iv_reply)
    private val tv_like_num: TextView = itemView.findViewById(com.zalvelio.health.android.R.id.tv_like_num)
    private val tvShowAllReply: TextView = itemView.findViewById(R.id.tvShowAllReply)
    /**
     * Stays -1 until the first bindView, and is handed back through showAllReplay.
     */
    private var mPosition = -1

    /**
     * 检查是否需要显示完整跟帖按钮
     */
    private fun checkNeedShowFullReplyBtn(commentInfo: CommentInfo, position: Int) {
        // Threads with three or fewer replies never get the button; with 5 replies it shows
        // check_all_tip filled with 5.
        if (!showAllCommentBtn || commentInfo.subCommentNum <= 3) {
            tvShowAllReply.visibility = View.GONE
            return
        }
        // It appears only when the next row is a parent or there is no next row, so the button
        // ends up on the last reply of a thread.
        val listener = actionListener?.get()
        val next = listener?.getCommentInfo(position + 1)
        if (listener != null && (next == null || next.parentData) && commentInfo.subCommentNum > 3) {
            tvShowAllReply.text = LibAppHelper.getString(R.string.check_all_tip, commentInfo.subCommentNum)
            tvShowAllReply.visibility = View.VISIBLE
            tvShowAllReply.setOnClickListener(this)
        } else {
            tvShowAllReply.visibility = View.GONE
        }
    }

    override fun bindView(data: CommentInfo, position: Int) {
        mData = data
        mPosition = position
        val commentData = data.commentData
        // Rows are recycled, so every branch sets each divider's visibility both ways instead of
        // relying on the layout defaults.
        if (data.parentData) {
            tv_nickname.textSizeDimen = R.dimen.dp15
            tv_comment_content.textSizeDimen = R.dimen.dp15
            if (position != 0) {
                val prevCommentInfo = actionListener?.get()?.getCommentInfo(position - 1)
                // A null neighbour counts as not a parent, so a parent below a reply, or below a
                // row the listener cannot supply, gets a top divider indented by dp15.
                if (prevCommentInfo?.parentData != true) {
                    top_divider.leftPadding = resources.getDimensionPixelSize(R.dimen.dp15)
                    top_divider.visibility = View.VISIBLE
                } else {
                    top_divider.visibility = View.GONE
                }
            } else {
                top_divider.visibility = View.GONE
            }
            val nextCommentInfo = actionListener?.get()?.getCommentInfo(position + 1)
            // The bottom divider shows only when the next row starts another thread; a following
            // reply draws its own top divider instead.
            if (nextCommentInfo?.parentData == true) {
                bottom_divider.leftPadding = resources.getDimensionPixelSize(R.dimen.dp15)
                bottom_divider.visibility = View.VISIBLE
            } else {
                bottom_divider.visibility = View.GONE
            }
            view_offset.visibility = View.GONE
            tv_comment_content.text = commentData.content
            tv_comment_content.isClickable = false
        } else {
            view_offset.visibility = View.VISIBLE
            tv_nickname.textSizeDimen = R.dimen.dp12
            tv_comment_content.textSizeDimen = R.dimen.dp12
            top_divider.visibility = View.VISIBLE
            // Replies get a wider dp61 indent, so their divider lines up past the parent's avatar
            // column.
            top_divider.leftPadding = resources.getDimensionPixelSize(R.dimen.dp61)
            bottom_divider.visibility = View.GONE
            // When the parent comment is not the thread root, this is an answer to another reply,
            // so the text is prefixed with "@" and that reply author's name.
            if (commentData.rootId != commentData.parentCommentId) {
                val replyTxt = "@${commentData.targetUserName} ${commentData.content}"
                val spannableString = SpannableStringBuilder(replyTxt)
                // The span covers the "@" plus the name: for targetUserName "Amy" that is indices
                // 0 to 4, exclusive, so only "@Amy" is coloured blue_comment.
                spannableString.setSpan(
                        CustomClickableSpan(ContextCompat.getColor(tv_comment_content.context, R.color.blue_comment), this@CommentViewHodler),
                        0, commentData.targetUserName.length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv_comment_content.text = spannableString
                // Without LinkMovementMethod, the TextView would not pass touches to the clickable
                // span.
                tv_comment_content.movementMethod = LinkMovementMethod.getInstance()
            } else {
                tv_comment_content.text = commentData.content
            }
            checkNeedShowFullReplyBtn(data, position)
        }
        EzonHttpApi.loadUserIconImage(commentData.userIconPath, iv_photo, true)
        tv_nickname.text = commentData.userName
        tv_nickname.setOnClickListener(this)
        // Turns the stored "yyyyMMddHHmm" timestamp into the shorter "yy/MM/dd HH:mm" display
        // form.
        tv_time.text = DateUtils.formatTime("yyyyMMddHHmm", "yy/MM/dd HH:mm", commentData.commentTime)
        tv_like_num.text = commentData.thumbCount.toString()
        // A positive userThumbUpId marks the comment as already liked by the viewer.
        iv_like.setImageResource(if (commentData.userThumbUpId > 0) R.mipmap.icon_like_select else R.mipmap.icon_like_nor)
        itemView.setOnClickListener(this)
        iv_photo.setOnClickListener(this)
        iv_reply.setOnClickListener(this)
        parentLike.setOnClickListener(this)
        if (data.parentData) {
            // Parent avatars are dp36 square and reply avatars dp24; new LinearLayout params are
            // assigned on each bind, replacing any earlier size.
            iv_photo.layoutParams = LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp36), resources.getDimensionPixelSize(R.dimen.dp36))
        } else {
            iv_photo.layoutParams = LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp24), resources.getDimensionPixelSize(R.dimen.dp24))
        }
    }

    override fun onClick(v: View) {
        // Taps before the first bind are ignored; otherwise the tapped view is matched by identity
        // to pick one callback.
        mData?.let { comment ->
            when (v) {
                itemView -> actionListener?.get()?.itemClick(comment)
                iv_reply -> actionListener?.get()?.replayComment(comment)
                parentLike -> actionListener?.get()?.likeComment(comment)
                tvShowAllReply -> actionListener?.get()?.showAllReplay(comment, mPosition)
                // Avatar and nickname both open the comment author, while the content branch opens
                // the user being replied to.
                iv_photo, tv_nickname -> actionListener?.get()?.onClickUser(comment.commentData.userName, comment.commentData.fromUserId)
                tv_comment_content -> actionListener?.get()?.onClickUser(comment.commentData.targetUserName, comment.commentData.targetUserId)
            }
        }
    }

    interface OnCommentActionListener {
        fun replayComment(data: CommentInfo)
        fun likeComment(data: CommentInfo)
        fun itemClick(data: CommentInfo)
        fun onClickUser(userName: String, userId: Long)
        fun showAllReplay(data: CommentInfo, position: Int)
        /**
         * Used only to inspect neighbouring rows; a null result is treated as there being no row
         * there.
         */
        fun getCommentInfo(position: Int): CommentInfo?
    }

    fun setOnCommentActionListener(listener: OnCommentActionListener) {
        this.actionListener = WeakReference(listener)
    }
}
