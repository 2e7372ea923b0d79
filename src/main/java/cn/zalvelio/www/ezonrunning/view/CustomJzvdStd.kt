/*
 * Extends the JzvdStd player: it hides the time labels and progress bar when needCtrlBar is false,
 * and picks the fullscreen orientation from a video size given through setVideoSize.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.View
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

class CustomJzvdStd : JzvdStd {

    /**
     * Both stay 0 until setVideoSize is called, and startWindowFullscreen reads them.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)

    var needCtrlBar = true

    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        thumbImg: Int,
        bottomPro: Int,
        retryLayout: Int
    ) {
        // The parent sets every control first, and this then overrides only the time labels and
        // the progress bar.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout)
        if (bottomCon == View.VISIBLE) {
            // screen 2 is fullscreen: controls always shown there
            val ivVisi = if(needCtrlBar || currentScreen == 2) View.VISIBLE else View.INVISIBLE
            currentTimeTextView.visibility = ivVisi
            totalTimeTextView.visibility = ivVisi
            progressBar.visibility = ivVisi
        }
    }

    /**
     * Call this before entering fullscreen, since the orientation choice reads these values.
     */
    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    override fun startWindowFullscreen() {
        // Example: 1080 wide and 1920 high gives about 1.78, so portrait; 1920 by 1080 gives 0.56,
        // so landscape. The flag is static on Jzvd, so it affects every player, and 0 by 0 gives
        // NaN, which picks landscape.
        Jzvd.FULLSCREEN_ORIENTATION = if ((videoHeight.toFloat() / videoWidth.toFloat()) > 1.3f) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        super.startWindowFullscreen()
    }
}
