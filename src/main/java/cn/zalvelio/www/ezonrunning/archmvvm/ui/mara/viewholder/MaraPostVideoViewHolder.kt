/*
 * Shows a message-board post that holds a video, adding an embedded Jzvd player on top of the base
 * post layout. Binding passes the video URL to the player and takes its frame size and thumbnail
 * from the post's first picture entry. The thumbnail is loaded with Glide. When the row is
 * detached, all playback is released, but only if this row's player is the one playing.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.zalvelio.www.ezonrunning.view.CustomJzvdStd
import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.health.android.R
import com.zalvelio.protocbuf.entity.Race

/**
 * 留言板-视频
 */
class MaraPostVideoViewHolder(itemView: View) : BaseMaraPostItemViewHolder(itemView) {
    private val videoPlayer: CustomJzvdStd = itemView.findViewById(R.id.video_player)

    override fun bindData(thoughtModel: Race.RunnerThoughtModel, position: Int, itemMaxWidth: Int) {
        super.bindData(thoughtModel, position, itemMaxWidth)
        val videoUrl = thoughtModel.videoPath
        // Expects pictureList to hold at least one entry; that first entry supplies the size and
        // thumbnail path.
        val videoInfo = thoughtModel.pictureListList[0]
        if (videoPlayer.thumbImageView == null) {
            // The thumbnail view is made once and then reused on later binds; -1 makes it match
            // the player's width and height.
            videoPlayer.thumbImageView = ImageView(itemView.context).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
            }
        }
        videoPlayer.needCtrlBar = false
        videoPlayer.setVideoSize(videoInfo.width, videoInfo.height)
        videoPlayer.setUp(videoUrl, thoughtModel.shareContent, 1)
        videoPlayer.titleTextView.visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE
        Glide.with(videoPlayer.context)
                .asBitmap()
                .load(Uri.parse(videoInfo.path))
                .apply(RequestOptions().centerCrop().override(itemMaxWidth, itemCalHeight))
                .into(videoPlayer.thumbImageView)
    }

    override fun detached() {
        // releaseAllVideos is global, so the check keeps rows scrolling away from stopping a video
        // that plays in another row.
        if (videoPlayer.isCurrentPlay) {
            Jzvd.releaseAllVideos()
        }
    }

}
