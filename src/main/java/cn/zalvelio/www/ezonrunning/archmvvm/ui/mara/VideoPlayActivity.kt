/*
 * Plays a video whose path comes in through the launching intent, and can offer to share it.
 * show() puts the path, title and content into the intent as extras. initView() reads them back
 * and closes the screen with a toast when the path is empty. It hides the top bar's right button
 * when the title or content is empty, then sets up the player and starts playback. Tapping the
 * right button opens a share dialog that passes the chosen type and the stored extras to
 * ThirdPlatManager, and onDestroy releases the player's videos.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.dialog.ShareDialog
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager
import cn.zalvelio.www.ezonrunning.view.CustomJzvdStd
import cn.jzvd.Jzvd
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity

class VideoPlayActivity : BaseActivity() {

    private lateinit var videoPath: String
    private lateinit var shareTitle: String
    private lateinit var shareContent: String
    /**
     * This reads all three fields set in initView, so it can only run after initView has finished
     * without returning early.
     */
    private fun shareVideoContent() {
        ShareDialog(this).apply {
            if (LibAppHelper.isDebugMode()) {
                this.hideFriend().hideQq().hideWechat().hideWeibo()
            }
            setOnShareListener(object : ShareDialog.OnShareListener {
                override fun onShare(type: String) {
                    ThirdPlatManager.getInstance().shareFile(type, shareTitle, shareContent, videoPath)
                }
            })
        }.show()
    }

    override fun activityResId(): Int {
        return R.layout.activity_video_play
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun onRightClick() {
        shareVideoContent()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing title or content falls back to an empty string, which later hides the share
        // button instead of failing.
        shareTitle = intent.getStringExtra(Key_ShareTitle) ?: ""
        videoPath = intent.getStringExtra(Key_VideoPath)
        shareContent = intent.getStringExtra(Key_ShareContent) ?: ""
        // When the path is empty, the screen closes before the player is touched, and the return
        // skips the rest of the setup.
        if (TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.no_video_play))
            finish()
            return
        }
        if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent)) {
            // 如果分享内容为空隐藏分享按钮
            titleTopBar.rightTextView.visibility = View.GONE
        }
        findViewById<CustomJzvdStd>(R.id.video_player).apply {
            setUp(videoPath,"", 0)
            titleTextView.visibility = View.GONE
            backButton.visibility = View.GONE
            // INVISIBLE keeps the button's space in the layout, while the title and back button
            // are removed entirely with GONE.
            fullscreenButton.visibility = View.INVISIBLE
            // The simulated tap on the start button begins playback as soon as the screen opens.
            startButton.performClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the library's players here keeps playback from continuing after this screen is
        // gone.
        Jzvd.releaseAllVideos()
    }

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    companion object {
        private const val Key_VideoPath = "Key_VideoPath"
        private const val Key_ShareTitle = "Key_ShareTitle"
        private const val Key_ShareContent = "Key_ShareContent"
        /**
         * The title and content default to empty, so leaving them out or passing null launches a
         * screen without the share button.
         */
        fun show(context: Context, videoPath: String, shareTitle: String? = "", shareContent: String? = "") {
            Intent(context, VideoPlayActivity::class.java).apply {
                putExtra(Key_VideoPath, videoPath)
                putExtra(Key_ShareTitle, shareTitle)
                putExtra(Key_ShareContent, shareContent)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
