/*
 * Fills one comment row from a Race.CommentInfoModel. The view lookups run once, when the holder
 * is created, and bind then copies the avatar, name, time, text, like count and like state into
 * those views, so an adapter calls bind for each position it shows. The like icon view is exposed
 * so that a caller can attach its own handler to it.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.http.EzonHttpApi

import com.zalvelio.health.android.R
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.utils.DateUtils

class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Ids come from two R classes, com.zalvelio.health.android.R and the app's own, so each id must
     * exist in the class it is looked up from.
     */
    private val avatar = itemView.findViewById<View>(R.id.iv_photo) as ImageView
    private val nickname = itemView.findViewById<View>(R.id.tv_nickname) as TextView
    private val time = itemView.findViewById<View>(cn.zalvelio.www.ezonrunning.R.id.tv_time) as TextView
    private val content = itemView.findViewById<View>(cn.zalvelio.www.ezonrunning.R.id.tv_comment_content) as TextView
    private val likeIcon = itemView.findViewById<View>(cn.zalvelio.www.ezonrunning.R.id.iv_like) as ImageView
    private val likeCount = itemView.findViewById<View>(R.id.tv_like_num) as TextView

    fun bind(data: Race.CommentInfoModel) {
        EzonHttpApi.loadUserIconImage(data.userIconPath, avatar, true)
        nickname.text = data.userName
        time.text = DateUtils.formatTime("MMddHHmm", "MM/dd HH:mm", data.commentTime)
        content.text = data.content
        likeCount.text = data.thumbCount.toString()
        // A userThumbUpId above zero picks the selected icon; zero or a negative id picks the
        // normal one.
        likeIcon.setImageResource(if (data.userThumbUpId > 0) {
            cn.zalvelio.www.ezonrunning.R.mipmap.icon_like_select
        } else {
            cn.zalvelio.www.ezonrunning.R.mipmap.icon_like_nor
        })
    }

    /**
     * Returns the same ImageView that bind updates, so a listener set on it survives rebinding,
     * because bind only swaps its image.
     */
    fun getLikeIcon() = likeIcon
}
