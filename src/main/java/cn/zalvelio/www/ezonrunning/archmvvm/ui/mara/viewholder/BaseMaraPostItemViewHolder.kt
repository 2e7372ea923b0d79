/*
 * A base holder for one post item in a list. It fills in the text, avatar and like icon, and sizes
 * the picture container from the first picture's aspect ratio. The container height is capped at
 * the dp400 dimension. Like taps go to likeListener, which the owner sets and detached() clears.
 * Subclasses can extend bindData and detached.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Race
import kotlinx.coroutines.Job

/**
 * 每个人榜的帖子的具体 item 布局
 */
abstract class BaseMaraPostItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tv_content = itemView.findViewById<View>(R.id.tv_content) as TextView
    val tv_username = itemView.findViewById<View>(R.id.tv_username) as TextView
    val tv_like_num = itemView.findViewById<View>(com.zalvelio.health.android.R.id.tv_like_num) as TextView
    val parent_content = itemView.findViewById<View>(cn.zalvelio.www.http.R.id.parent_content) as FrameLayout
    val iv_user_avatar = itemView.findViewById<View>(R.id.iv_user_avatar) as ImageView
    val iv_like = itemView.findViewById<View>(R.id.iv_like) as ImageView
    /**
     * itemMaxWidth is stored on each bind, and itemCalHeight holds the uncapped computed height
     * even when the layout uses the capped one.
     */
    var itemMaxWidth: Int = 0
    var itemCalHeight: Int = 0
    var likeListener: OnClickLikeListener? = null
    var viewOnLineListener: OnViewOnLineLisetner? = null

    open fun bindData(thoughtModel: Race.RunnerThoughtModel, position: Int, itemMaxWidth: Int) {
        this.itemMaxWidth = itemMaxWidth
        tv_content.text = thoughtModel.description
        tv_username.text = thoughtModel.userName
        tv_like_num.text = thoughtModel.thumbCount.toString()
        // The post must have at least one picture, because an empty list throws here.
        val picInfo = thoughtModel.pictureListList[0]
        // Width over the picture's aspect ratio: for itemMaxWidth 600 and a 1200x800 picture, 600
        // / 1.5 = 400.
        itemCalHeight = (itemMaxWidth / (picInfo.width.toFloat() / picInfo.height)).toInt()
        val max = parent_content.context.resources.getDimensionPixelSize(R.dimen.dp400)
        // With a dp400 cap of, say, 1000 px, a computed height of 1500 is laid out as 1000.
        val actualHeight = Math.min(itemCalHeight, max)
        parent_content.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actualHeight)
        itemView.setOnClickListener(PostClickListener(thoughtModel, picInfo))
        EzonHttpApi.loadUserIconImage(thoughtModel.userIconPath, iv_user_avatar, true)
        if (thoughtModel.isThumbed) {
            iv_like.setImageResource(R.mipmap.icon_like_select)
        } else {
            iv_like.setImageResource(R.mipmap.icon_like_nor)
        }
        // The listener is set again on every bind, so a recycled holder reports the post it
        // currently shows.
        iv_like.setOnClickListener {
            updateLike(thoughtModel)
        }
    }

    /**
     * bindData does not restore these listeners, so the owner must set them again after a detach.
     */
    open fun detached() {
        likeListener = null
        viewOnLineListener = null
    }

    /**
     * With no listener set, the tap does nothing, and the like icon here only changes on the next
     * bindData.
     */
    fun updateLike(thoughtModel: Race.RunnerThoughtModel) {
        likeListener?.onClickLike(thoughtModel)
    }

    interface OnClickLikeListener {
        fun onClickLike(thoughtModel: Race.RunnerThoughtModel)
    }

    interface OnViewOnLineLisetner {
        fun onVisible(): Boolean
        fun trustThisJob(job: Job?)
    }
}
